/*
 * Shows a full-screen horizontal pager of images supplied by ImageAdapter_Magico, using a zoom-out
 * page transition. A negative page margin makes neighbouring pages overlap the current one. On
 * creation it asks Common to load a banner and an interstitial. Sound follows the activity
 * lifecycle through Sonidos, and Back replaces this screen with Menu.
 */
package com.fenriria.juegoprincesas;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;

public class Magico_main_nuevo extends Activity{
	private Common c;
	
	private int num_imagenes = 19;
	private String RUTA_FOTOS = Environment.getExternalStorageDirectory()
			.getPath() + "/pascua";
	private String tipo = "miniatura";
	private int pagina;
	private String tipoImage="fondo";	
	
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, otherwise Android throws, so
		// this comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	    super.onCreate(savedInstanceState);	    	   
	    setContentView(R.layout.slide);
	    
	    c = new Common();
	    c.cargarBannerOp(this);
	    c.cargarInterstitialOp(this);
			    
	    DisplayMetrics displaymetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	            
	    ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
	    // Passing true draws the pages in reverse order, which a transformer that overlaps pages
	    // needs.
	    pager.setPageTransformer(true, new ZoomOutPageTransformer());
	            
	    int marg;

	    // we need the width of the screen to set the page margin, obtained differently depending on the API level:
	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
	    	Display display = getWindowManager().getDefaultDisplay();
	        Point size = new Point();
	        display.getSize(size);
	        int width = size.x;
	        // A quarter of the screen width as a negative margin pulls neighbouring pages in; for
	        // example, 1080 px gives -270.
	        marg = -width/4;
	    } else {
		    
	        Display display = getWindowManager().getDefaultDisplay(); 
		    @SuppressWarnings("deprecation")
			int width = display.getWidth();
		    marg = -width/4;
	    }

	    pager.setPageMargin(marg);
	    // With clipping to padding off, the side pages can draw into the 10 px padding, so their
	    // edges stay visible.
	    pager.setClipToPadding(false);
	    pager.setPadding(10, 0, 10, 0);
	    ImageAdapter_Magico ia = new ImageAdapter_Magico(this);        	        	      
	    pager.setAdapter(ia);
	}
		
	@Override
	public void onPause() {
		super.onPause();
		Sonidos.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Sonidos.onResume();
	}

	@Override
	public void onBackPressed() {
		Intent inte = new Intent(Magico_main_nuevo.this,
				Menu.class);
		this.finish();
		startActivity(inte);
	}
}

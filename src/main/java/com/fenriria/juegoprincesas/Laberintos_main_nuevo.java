/*
 * Shows the images from ImageAdapter_Laberintos in a swipeable ViewPager animated by
 * ZoomOutPageTransformer, with neighbouring pages overlapping and peeking in at the sides.
 * onCreate loads the banner and interstitial through Common, then sizes the page margin from the
 * screen width, and back opens Menu.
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

public class Laberintos_main_nuevo extends Activity {

	private int num_imagenes = 19;
	private String RUTA_FOTOS = Environment.getExternalStorageDirectory().getPath()+"/pascua"; 
	private String tipo="miniatura";
	private int pagina;
	private String tipoImage="fondo";
	private Common c;
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.slide);
		c = new Common();
		c.cargarBannerOp(this);
		c.cargarInterstitialOp(this);
		DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        
        ViewPager viewPager=(ViewPager)findViewById(R.id.view_pager);
		
		// Passing true makes the pager draw pages from last to first for the transformer.
		viewPager.setPageTransformer(true,new ZoomOutPageTransformer());
		
		int width;
        // getSize exists from API 13, older devices fall back to the deprecated getWidth, and the
        // annotation covers the newer call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            width = display.getWidth();  // Deprecated
        }
		
		// A negative margin of a quarter screen width makes pages overlap, so on a 1080-pixel
		// screen they sit 270 pixels into each other.
		viewPager.setPageMargin(-width/4);
		// With clipping off, neighbour pages stay visible inside the 10-pixel side padding.
		viewPager.setClipToPadding(false);
		viewPager.setPadding(10,0,10,0);
		
		ImageAdapter_Laberintos adapter = new ImageAdapter_Laberintos(this);
		
		viewPager.setAdapter(adapter);
		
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
		Intent inte = new Intent(this,Menu.class);
		finish();
		startActivity(inte);
		
	}

}

/*
 * Shows the Descubre pictures as a horizontally swiped ViewPager. onCreate loads the slide layout,
 * the banner and an interstitial through Common, and sets a zoom-out page transformer. It also
 * sets a negative page margin of a quarter of the screen width so that neighbouring pages show at
 * each side; ImageAdapter_Descubre supplies the pages. Sounds pause and resume with the activity,
 * and Back goes to Menu.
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

public class Descubre_main_nuevo extends Activity {

	private Common c;
	private int num_imagenes = 19;
	private String RUTA_FOTOS = Environment.getExternalStorageDirectory()
			.getPath() + "/pascua";
	private String tipo = "miniatura";
	private String tipoImage ="fondo";
	private int pagina;
	

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// quitar titulo de aplicacion
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.slide);

		c = new Common();
		// cargar anuncio
		c.cargarBannerOp(this);
		c.cargarInterstitialOp(this);

		// averiguo pixeles de la pantalla
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics); 

		// obtengo viewpager
		ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setPageTransformer(true, new ZoomOutPageTransformer());

		// obtener el ancho
		int ancho = 0;
		// Display.getSize exists from API 13, and older devices fall back to getWidth. For a
		// screen 1080 pixels wide, the margin below becomes -270.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			ancho = size.x;

		} else {
			Display display = getWindowManager().getDefaultDisplay();
			ancho = display.getWidth();

		}

		// margen negativo para que se vean las paginas contiguas
		viewPager.setPageMargin(-ancho / 4);
		// Turning off padding clipping lets the pages draw into the 10-pixel side padding instead
		// of being cut at its edge.
		viewPager.setClipToPadding(false);
		viewPager.setPadding(10, 0, 10, 0);
		
		ImageAdapter_Descubre adapter = new ImageAdapter_Descubre(this);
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
		Intent inte = new Intent(this, Menu.class);
		// finish only marks the activity to close, so starting Menu after it still works.
		finish();
		startActivity(inte);

	} // fin onBackPressed


}

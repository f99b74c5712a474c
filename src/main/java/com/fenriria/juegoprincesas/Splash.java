/*
 * Full-screen entry screen that starts the background music service and offers buttons to begin
 * the game, hand the appday and moreapps taps to Common, and buy the pro upgrade. The buy button
 * is hidden when the pro flag in the preferencias preferences is true.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class Splash extends Activity {

	ImageView start, moreapps, appday, boton_comprar;

	Common c = new Common();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, and the fullscreen flag hides the
		// status bar for this screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splash);

		start = (ImageView) findViewById(R.id.start);
		moreapps = (ImageView) findViewById(R.id.moreapps);
		appday = (ImageView) findViewById(R.id.appday);

			c.inicializar(this);
			Common.analytics(this);

		boton_comprar = (ImageView) findViewById(R.id.boton_pro);

		// The service is started only once; later calls find Sonidos.servicio set and do nothing.
		Sonidos.playMusicService(this);

		start.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Splash.this, Menu.class);
				startActivity(i);
				// Finishing here removes the splash from the back stack once the game menu opens.
				finish();
			}
		});
		
		appday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				c.cargarAppDay(Splash.this);
			}
		});
		
		moreapps.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c.cargarMoreApps(Splash.this);
			}
		});
		
		Common.cargarCompras(this);
		SharedPreferences prefs = getSharedPreferences("preferencias", MODE_PRIVATE);
		// pro defaults to false when the key has never been written, so the buy button stays
		// visible.
		boolean pro = prefs.getBoolean("pro", false);
		if (pro) {
			boton_comprar.setVisibility(View.GONE);
		}
		boton_comprar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Common.comprarPro(Splash.this);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// This must stay paired with onResume, so the visible-screen count reaches zero only when
		// no screen is in front.
		Sonidos.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Sonidos.onResume();
	}

}

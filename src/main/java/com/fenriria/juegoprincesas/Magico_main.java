/*
 * Shows a grid of picture thumbnails and opens the colouring screen for the one the user taps.
 * Each tap starts Magico_imagen with two extras: "imagen" holds the outline drawable id and
 * "imagen_color" holds the matching colour drawable id, and that screen reads both when its layout
 * is ready. Fourteen thumbnails are wired, numbered 1 to 10, 13, 15, 16 and 18, and their
 * listeners differ only in the ids they pass. The back key goes to Menu rather than to the
 * previous screen.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class Magico_main extends Activity {

	Common c = new Common();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		setContentView(R.layout.magic_layout_principal);
		
		// The banner and analytics calls come after setContentView, so the layout's views already
		// exist when they run.
		c.cargarBannerOp(this);
		Common.analytics(this);

		// Each listener sends the outline and colour drawables that share the thumbnail's number.
		// If the two numbers differ, Magico_imagen pairs an outline with the wrong colour image.
		// If the extras are left out, it falls back to pair 1.
		ImageView imagen1 = (ImageView) findViewById(R.id.imagen1);
		imagen1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The extra keys have to match the names Magico_imagen reads exactly, or the
				// screen quietly shows the default picture.
				Intent intent = new Intent(Magico_main.this,
						Magico_imagen.class);
				intent.putExtra("imagen", R.drawable.magic_trazo1);
				intent.putExtra("imagen_color", R.drawable.magic_color1);
				startActivity(intent);
			}
		});

		ImageView imagen2 = (ImageView) findViewById(R.id.imagen2);
		imagen2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Magico_main.this,
						Magico_imagen.class);
				intent.putExtra("imagen", R.drawable.magic_trazo2);
				intent.putExtra("imagen_color", R.drawable.magic_color2);
				startActivity(intent);
			}
		});

		ImageView imagen3 = (ImageView) findViewById(R.id.imagen3);
		imagen3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Magico_main.this,
						Magico_imagen.class);
				intent.putExtra("imagen", R.drawable.magic_trazo3);
				intent.putExtra("imagen_color", R.drawable.magic_color3);
				startActivity(intent);
			}
		});

		ImageView imagen4 = (ImageView) findViewById(R.id.imagen4);
		imagen4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Magico_main.this,
						Magico_imagen.class);
				intent.putExtra("imagen", R.drawable.magic_trazo4);
				intent.putExtra("imagen_color", R.drawable.magic_color4);
				startActivity(intent);
			}
		});

		ImageView imagen5 = (ImageView) findViewById(R.id.imagen5);
		imagen5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Magico_main.this,
						Magico_imagen.class);
				intent.putExtra("imagen", R.drawable.magic_trazo5);
				intent.putExtra("imagen_color", R.drawable.magic_color5);
				startActivity(intent);
			}
		});

		ImageView imagen6 = (ImageView) findViewById(R.id.imagen6);
		imagen6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Magico_main.this,
						Magico_imagen.class);
				intent.putExtra("imagen", R.drawable.magic_trazo6);
				intent.putExtra("imagen_color", R.drawable.magic_color6);
				startActivity(intent);
			}
		});

		ImageView imagen7 = (ImageView) findViewById(R.id.imagen7);
		imagen7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Magico_main.this,
						Magico_imagen.class);
				intent.putExtra("imagen", R.drawable.magic_trazo7);
				intent.putExtra("imagen_color", R.drawable.magic_color7);
				startActivity(intent);
			}
		});

		ImageView imagen8 = (ImageView) findViewById(R.id.imagen8);
		imagen8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Magico_main.this,
						Magico_imagen.class);
				intent.putExtra("imagen", R.drawable.magic_trazo8);
				intent.putExtra("imagen_color", R.drawable.magic_color8);
				startActivity(intent);
			}
		});

		ImageView imagen9 = (ImageView) findViewById(R.id.imagen9);
		imagen9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Magico_main.this,
						Magico_imagen.class);
				intent.putExtra("imagen", R.drawable.magic_trazo9);
				intent.putExtra("imagen_color", R.drawable.magic_color9);
				startActivity(intent);
			}
		});

		ImageView imagen10 = (ImageView) findViewById(R.id.imagen10);
		imagen10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Magico_main.this,
						Magico_imagen.class);
				intent.putExtra("imagen", R.drawable.magic_trazo10);
				intent.putExtra("imagen_color", R.drawable.magic_color10);
				startActivity(intent);
			}
		});

		// Numbers 11, 12, 14 and 17 are skipped: no listener is set for them. The view id, the
		// outline drawable and the colour drawable all use the same number.
		ImageView imagen13 = (ImageView) findViewById(R.id.imagen13);
		imagen13.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Magico_main.this,
						Magico_imagen.class);
				intent.putExtra("imagen", R.drawable.magic_trazo13);
				intent.putExtra("imagen_color", R.drawable.magic_color13);
				startActivity(intent);
			}
		});

		ImageView imagen15 = (ImageView) findViewById(R.id.imagen15);
		imagen15.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Magico_main.this,
						Magico_imagen.class);
				intent.putExtra("imagen", R.drawable.magic_trazo15);
				intent.putExtra("imagen_color", R.drawable.magic_color15);
				startActivity(intent);
			}
		});

		ImageView imagen16 = (ImageView) findViewById(R.id.imagen16);
		imagen16.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Magico_main.this,
						Magico_imagen.class);
				intent.putExtra("imagen", R.drawable.magic_trazo16);
				intent.putExtra("imagen_color", R.drawable.magic_color16);
				startActivity(intent);
			}
		});

		ImageView imagen18 = (ImageView) findViewById(R.id.imagen18);
		imagen18.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Magico_main.this,
						Magico_imagen.class);
				intent.putExtra("imagen", R.drawable.magic_trazo18);
				intent.putExtra("imagen_color", R.drawable.magic_color18);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Sonidos is paused when this screen leaves the foreground and resumed in onResume.
		Sonidos.onPause(this);
	} // onPause

	@Override
	public void onResume() {
		super.onResume();
		Sonidos.onResume();
	}
	
	@Override
	public void onBackPressed() {
		// Back starts Menu explicitly and then finishes this activity, so pressing back from Menu
		// does not return to this grid.
		Intent i = new Intent(this, Menu.class);
		startActivity(i);
		finish();
	}
}

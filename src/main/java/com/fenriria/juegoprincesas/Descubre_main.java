/*
 * Shows a menu of fifteen picture buttons, and each one opens the Descubre_imagen screen with its
 * own colour drawable. onCreate inflates the descubre_menu layout, loads a banner through a Common
 * instance, starts analytics, and then wires the fifteen ImageViews one at a time. Each button
 * gets the same scale animation and a click listener that sends a drawable id under the extra key
 * "imagen_color". Sound from Sonidos follows the activity's pause and resume, and Back goes to
 * Menu rather than to the previous screen.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Descubre_main extends Activity {

	/**
	 * Helper instance, used here only to load the banner; analytics goes through a static method
	 * of Common instead.
	 */
	Common c = new Common();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// quitar titulo de aplicacion
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to run before setContentView adds content, otherwise Android
		// rejects the feature request at runtime.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.descubre_menu);

		// cargar anuncio
		c.cargarBannerOp(this);
		// iniciar tracker analytics
		Common.analytics(this);

		// detecto botones

		// cargo efecto
		Animation efectoEscalado = AnimationUtils.loadAnimation(this,
				R.anim.escalado);

		// One Animation object is shared by all fifteen images, so they scale together with the
		// same timing. The ids imagen1 to imagen15 must exist in descubre_menu, otherwise
		// findViewById returns null and the following startAnimation call fails.
		ImageView imagen1 = (ImageView) findViewById(R.id.imagen1);
		// lanzo animacion
		imagen1.startAnimation(efectoEscalado);
		// The listener is an anonymous class, so Descubre_main.this is needed below to pass the
		// activity as the Intent's Context.
		imagen1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent_descubre = new Intent(Descubre_main.this,
						Descubre_imagen.class);
				// Passes the drawable resource id as an int extra keyed "imagen_color". The number
				// in the view id always matches the number in the drawable name, so imagen7 sends
				// descubre_color7.
				intent_descubre.putExtra("imagen_color",
						R.drawable.descubre_color1);
				// startActivity is called without finish, so this menu stays on the back stack
				// under the new screen.
				startActivity(intent_descubre);

			}
		});

		// Same pattern as the first button: shared animation, and a listener that sends
		// descubre_color2.
		ImageView imagen2 = (ImageView) findViewById(R.id.imagen2);
		// lanzo animacion
		imagen2.startAnimation(efectoEscalado);
		imagen2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent_descubre = new Intent(Descubre_main.this,
						Descubre_imagen.class);

				intent_descubre.putExtra("imagen_color",
						R.drawable.descubre_color2);
				startActivity(intent_descubre);

			}
		});

		ImageView imagen3 = (ImageView) findViewById(R.id.imagen3);
		// lanzo animacion
		imagen3.startAnimation(efectoEscalado);
		imagen3.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent_descubre = new Intent(Descubre_main.this,
						Descubre_imagen.class);
				intent_descubre.putExtra("imagen_color",
						R.drawable.descubre_color3);
				startActivity(intent_descubre);

			}
		});

		ImageView imagen4 = (ImageView) findViewById(R.id.imagen4);
		// lanzo animacion
		imagen4.startAnimation(efectoEscalado);
		imagen4.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent_descubre = new Intent(Descubre_main.this,
						Descubre_imagen.class);
				intent_descubre.putExtra("imagen_color",
						R.drawable.descubre_color4);
				startActivity(intent_descubre);

			}
		});

		ImageView imagen5 = (ImageView) findViewById(R.id.imagen5);
		// lanzo animacion
		imagen5.startAnimation(efectoEscalado);
		imagen5.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent_descubre = new Intent(Descubre_main.this,
						Descubre_imagen.class);
				intent_descubre.putExtra("imagen_color",
						R.drawable.descubre_color5);
				startActivity(intent_descubre);

			}
		});

		// Sixth button. Each block is an independent copy, so changing the extra key or the target
		// screen means editing all fifteen listeners.
		ImageView imagen6 = (ImageView) findViewById(R.id.imagen6);
		// lanzo animacion
		imagen6.startAnimation(efectoEscalado);
		imagen6.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent_descubre = new Intent(Descubre_main.this,
						Descubre_imagen.class);
				intent_descubre.putExtra("imagen_color",
						R.drawable.descubre_color6);
				startActivity(intent_descubre);

			}
		});

		ImageView imagen7 = (ImageView) findViewById(R.id.imagen7);
		// lanzo animacion
		imagen7.startAnimation(efectoEscalado);
		imagen7.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent_descubre = new Intent(Descubre_main.this,
						Descubre_imagen.class);
				intent_descubre.putExtra("imagen_color",
						R.drawable.descubre_color7);
				startActivity(intent_descubre);

			}
		});

		ImageView imagen8 = (ImageView) findViewById(R.id.imagen8);
		// lanzo animacion
		imagen8.startAnimation(efectoEscalado);
		imagen8.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent_descubre = new Intent(Descubre_main.this,
						Descubre_imagen.class);
				intent_descubre.putExtra("imagen_color",
						R.drawable.descubre_color8);
				startActivity(intent_descubre);

			}
		});

		ImageView imagen9 = (ImageView) findViewById(R.id.imagen9);
		// lanzo animacion
		imagen9.startAnimation(efectoEscalado);
		imagen9.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent_descubre = new Intent(Descubre_main.this,
						Descubre_imagen.class);
				intent_descubre.putExtra("imagen_color",
						R.drawable.descubre_color9);
				startActivity(intent_descubre);

			}
		});

		// Tenth button, which sends descubre_color10; the drawable numbering continues past 9
		// without zero padding.
		ImageView imagen10 = (ImageView) findViewById(R.id.imagen10);
		// lanzo animacion
		imagen10.startAnimation(efectoEscalado);
		imagen10.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent_descubre = new Intent(Descubre_main.this,
						Descubre_imagen.class);
				intent_descubre.putExtra("imagen_color",
						R.drawable.descubre_color10);
				startActivity(intent_descubre);

			}
		});

		ImageView imagen11 = (ImageView) findViewById(R.id.imagen11);
		// lanzo animacion
		imagen11.startAnimation(efectoEscalado);
		imagen11.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent_descubre = new Intent(Descubre_main.this,
						Descubre_imagen.class);
				intent_descubre.putExtra("imagen_color",
						R.drawable.descubre_color11);
				startActivity(intent_descubre);

			}
		});

		ImageView imagen12 = (ImageView) findViewById(R.id.imagen12);
		// lanzo animacion
		imagen12.startAnimation(efectoEscalado);
		imagen12.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent_descubre = new Intent(Descubre_main.this,
						Descubre_imagen.class);
				intent_descubre.putExtra("imagen_color",
						R.drawable.descubre_color12);
				startActivity(intent_descubre);

			}
		});

		ImageView imagen13 = (ImageView) findViewById(R.id.imagen13);
		// lanzo animacion
		imagen13.startAnimation(efectoEscalado);
		imagen13.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent_descubre = new Intent(Descubre_main.this,
						Descubre_imagen.class);
				intent_descubre.putExtra("imagen_color",
						R.drawable.descubre_color13);
				startActivity(intent_descubre);

			}
		});

		ImageView imagen14 = (ImageView) findViewById(R.id.imagen14);
		// lanzo animacion
		imagen14.startAnimation(efectoEscalado);
		imagen14.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent_descubre = new Intent(Descubre_main.this,
						Descubre_imagen.class);
				intent_descubre.putExtra("imagen_color",
						R.drawable.descubre_color14);
				startActivity(intent_descubre);

			}
		});

		// Last of the fifteen buttons. A sixteenth would need a new id in the layout, a
		// descubre_color16 drawable and another copy of this block.
		ImageView imagen15 = (ImageView) findViewById(R.id.imagen15);
		// lanzo animacion
		imagen15.startAnimation(efectoEscalado);
		imagen15.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent_descubre = new Intent(Descubre_main.this,
						Descubre_imagen.class);
				intent_descubre.putExtra("imagen_color",
						R.drawable.descubre_color15);
				startActivity(intent_descubre);

			}
		});

	}

	/**
	 * Sonidos.onPause takes this activity as its argument, while onResume below takes none. The
	 * two calls must stay paired so that sound stops whenever this screen leaves the foreground.
	 */
	@Override
	public void onPause() {
		super.onPause(); // Always call the superclass method first

		// Pause Sonidos.
		Sonidos.onPause(this);
	}

	/**
	 * Restarts the sound that was paused in onPause when the menu comes back to the front.
	 */
	@Override
	public void onResume() {
		super.onResume(); // Always call the superclass method first

		// Resume Sonidos
		Sonidos.onResume();

	}

	/**
	 * Back builds an explicit Intent for Menu and then finishes, so this screen is removed instead
	 * of being left under the menu.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, Menu.class);
		startActivity(i);
		finish();
	}

}

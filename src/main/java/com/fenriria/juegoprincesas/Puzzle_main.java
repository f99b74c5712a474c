/*
 * Shows a selection screen of fifteen pictures and opens the puzzle for whichever picture is
 * tapped. onCreate loads the descubre_menu layout, starts one scaling animation on each of the
 * fifteen ImageViews, and gives each view a click listener that launches Puzzle with a string
 * extra naming that picture. The pause and resume callbacks keep the visible-screen counter in
 * Sonidos up to date. Back goes to Menu instead of the previous screen.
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

public class Puzzle_main extends Activity {

	Common c = new Common();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The title bar has to be removed before setContentView, because requesting a window
		// feature after content is added throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The layout must contain views with ids imagen1 through imagen15; findViewById returns
		// null for a missing one, and the startAnimation call right after it would then fail.
		setContentView(R.layout.descubre_menu);

		c.cargarBannerOp(this);

		// One Animation object is loaded once and started on all fifteen images, so they share the
		// same timing and the XML is parsed only once.
		final Animation efectoEscalado = AnimationUtils.loadAnimation(this, R.anim.escalado);

		ImageView imagen1 = (ImageView) findViewById(R.id.imagen1);
		imagen1.startAnimation(efectoEscalado);

		// The picture name in each listener is a literal, so changing which puzzle an image opens
		// means editing that block's string.
		imagen1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Puzzle_main.this is needed because a plain this inside the anonymous listener
				// refers to the listener, not the activity.
				Intent i = new Intent(Puzzle_main.this, Puzzle.class);
				// The extra key is img and the value is descubre_color followed by the same number
				// as the view, so a tap on imagen1 sends descubre_color1; this string is the only
				// extra passed to Puzzle.
				i.putExtra("img", "descubre_color1");
				// finish is not called here, so this screen stays on the back stack beneath
				// Puzzle.
				startActivity(i);
			}
		});
		
		ImageView imagen2 = (ImageView) findViewById(R.id.imagen2);
		imagen2.startAnimation(efectoEscalado);

		imagen2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Puzzle_main.this, Puzzle.class);
				i.putExtra("img", "descubre_color2");
				startActivity(i);
			}
		});

		ImageView imagen3 = (ImageView) findViewById(R.id.imagen3);
		imagen3.startAnimation(efectoEscalado);

		imagen3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Puzzle_main.this, Puzzle.class);
				i.putExtra("img", "descubre_color3");
				startActivity(i);
			}
		});

		ImageView imagen4 = (ImageView) findViewById(R.id.imagen4);
		imagen4.startAnimation(efectoEscalado);

		imagen4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Puzzle_main.this, Puzzle.class);
				i.putExtra("img", "descubre_color4");
				startActivity(i);
			}
		});

		ImageView imagen5 = (ImageView) findViewById(R.id.imagen5);
		imagen5.startAnimation(efectoEscalado);

		imagen5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Puzzle_main.this, Puzzle.class);
				i.putExtra("img", "descubre_color5");
				startActivity(i);
			}
		});

		ImageView imagen6 = (ImageView) findViewById(R.id.imagen6);
		imagen6.startAnimation(efectoEscalado);

		imagen6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Puzzle_main.this, Puzzle.class);
				i.putExtra("img", "descubre_color6");
				startActivity(i);
			}
		});

		ImageView imagen7 = (ImageView) findViewById(R.id.imagen7);
		imagen7.startAnimation(efectoEscalado);

		imagen7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Puzzle_main.this, Puzzle.class);
				i.putExtra("img", "descubre_color7");
				startActivity(i);
			}
		});

		ImageView imagen8 = (ImageView) findViewById(R.id.imagen8);
		imagen8.startAnimation(efectoEscalado);

		imagen8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Puzzle_main.this, Puzzle.class);
				i.putExtra("img", "descubre_color8");
				startActivity(i);
			}
		});

		ImageView imagen9 = (ImageView) findViewById(R.id.imagen9);
		imagen9.startAnimation(efectoEscalado);

		imagen9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Puzzle_main.this, Puzzle.class);
				i.putExtra("img", "descubre_color9");
				startActivity(i);
			}
		});

		// From imagen10 on, the value gets a two-digit suffix, as in descubre_color10, and the key
		// stays img.
		ImageView imagen10 = (ImageView) findViewById(R.id.imagen10);
		imagen10.startAnimation(efectoEscalado);

		imagen10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Puzzle_main.this, Puzzle.class);
				i.putExtra("img", "descubre_color10");
				startActivity(i);
			}
		});

		ImageView imagen11 = (ImageView) findViewById(R.id.imagen11);
		imagen11.startAnimation(efectoEscalado);

		imagen11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Puzzle_main.this, Puzzle.class);
				i.putExtra("img", "descubre_color11");
				startActivity(i);
			}
		});

		ImageView imagen12 = (ImageView) findViewById(R.id.imagen12);
		imagen12.startAnimation(efectoEscalado);

		imagen12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Puzzle_main.this, Puzzle.class);
				i.putExtra("img", "descubre_color12");
				startActivity(i);
			}
		});

		ImageView imagen13 = (ImageView) findViewById(R.id.imagen13);
		imagen13.startAnimation(efectoEscalado);

		imagen13.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Puzzle_main.this, Puzzle.class);
				i.putExtra("img", "descubre_color13");
				startActivity(i);
			}
		});
		
		ImageView imagen14 = (ImageView) findViewById(R.id.imagen14);
		imagen14.startAnimation(efectoEscalado);

		imagen14.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Puzzle_main.this, Puzzle.class);
				i.putExtra("img", "descubre_color14");
				startActivity(i);
			}
		});
		
		// imagen15 is the last picture; adding another needs a matching view id in the layout and
		// a new block like this one.
		ImageView imagen15 = (ImageView) findViewById(R.id.imagen15);
		imagen15.startAnimation(efectoEscalado);

		imagen15.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Puzzle_main.this, Puzzle.class);
				i.putExtra("img", "descubre_color15");
				startActivity(i);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Lowers the count of visible screens that the music service's watcher thread polls; it
		// must stay paired with onResume so the count remains balanced.
		Sonidos.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Counting up when this screen returns lets the watcher see an active screen and keep the
		// music playing.
		Sonidos.onResume();
	}

	@Override
	public void onBackPressed() {
		// Back explicitly opens Menu and then finishes this activity, so the picture screen is not
		// left underneath Menu.
		Intent i = new Intent(this, Menu.class);
		startActivity(i);
		finish();
	}
}

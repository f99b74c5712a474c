package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

/**
 * Main menu: one button a game. The game screens come back here through their own menu and back
 * buttons, so this screen closes when it opens one.
 */
public class Menu extends Activity {

	Common c = new Common();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);

		c.cargarBannerOp(this);
		Common.analytics(this);

		abrirAlPulsar(R.id.juego, Juego_menu.class);
		abrirAlPulsar(R.id.descubre, Descubre_main_nuevo.class);
		abrirAlPulsar(R.id.laberintos, Laberintos_main_nuevo.class);
		abrirAlPulsar(R.id.magico, Magico_main_nuevo.class);
		abrirAlPulsar(R.id.memory, Memory_main.class);
		abrirAlPulsar(R.id.puzzle, Puzzle_main.class);
	}

	private void abrirAlPulsar(int boton, final Class<? extends Activity> juego) {
		findViewById(boton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Menu.this, juego));
				finish();
			}
		});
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
}

package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Menu of the memory game: play opens the level menu (2x2 is level 1 .. 6x6 level 7), scores
 * opens the best times.
 */
public class Memory_main extends Activity implements View.OnClickListener {

	/** The level menu's items, in level order. */
	private static final int[] NIVELES = { R.id.l2x2, R.id.l3x2, R.id.l4x3,
			R.id.l4x4, R.id.l5x4, R.id.l6x5, R.id.l6x6 };

	Common c = new Common();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memory_main);

		c.cargarBannerOp(this);
		Common.analytics(this);

		ImageView jugar = (ImageView) findViewById(R.id.jugar);
		registerForContextMenu(jugar);
		jugar.setOnClickListener(this);

		findViewById(R.id.puntuaciones).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Memory_main.this, Memory_puntuaciones.class));
			}
		});
	}

	@Override
	public void onClick(View v) {
		openContextMenu(v);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		new MenuInflater(this).inflate(R.menu.memory_select_level, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The level screen comes back here through its back key, so this one closes.
		Intent intent = new Intent(this, Memory_nuevoNivel.class);
		intent.putExtra("nivel", ArrayUtils.indexOf(NIVELES, item.getItemId()) + 1);
		startActivity(intent);
		finish();
		return true;
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, Menu.class));
		finish();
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

/*
 * Checks that each of the six game buttons on the main menu starts its game's first screen. A
 * fresh Menu is built for each button, so each tap is checked against its own record of started
 * screens.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main menu opens each game's first screen. */
public class MenuTest extends Prueba {

	@Test
	public void abreCadaJuego() {
		// botones[i] pairs with juegos[i], so the two arrays must keep the same order and length.
		int[] botones = { R.id.juego, R.id.descubre, R.id.laberintos, R.id.magico, R.id.memory, R.id.puzzle };
		Class<?>[] juegos = { Juego_menu.class, Descubre_main_nuevo.class, Laberintos_main_nuevo.class,
				Magico_main_nuevo.class, Memory_main.class, Puzzle_main.class };
		for (int i = 0; i < botones.length; i++) {
			Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
			menu.findViewById(botones[i]).performClick();
			siguiente(menu, juegos[i].asSubclass(Activity.class));
		}
	}
}

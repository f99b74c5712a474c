/*
 * Robolectric tests of the pro purchase, with Tienda.comprados holding what is bought; vistas
 * counts the content frame's children, one for the layout alone and two with the banner.
 */
package com.fenriria.juegoprincesas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import tienda.Tienda;

/** Buying "pro": the store's answer is saved, and "pro" hides the buy button and the ads. */
public class ComprasTest extends Prueba {

	@After
	public void sinCompras() {
		// Clears the purchases after each test so a bought pro does not carry into the next.
		Tienda.comprados.clear();
	}

	private static boolean pro(Splash splash) {
		return splash.getSharedPreferences("preferencias", Context.MODE_PRIVATE).getBoolean("pro", false);
	}

	private static int vistas(Class<? extends android.app.Activity> pantalla) {
		return ((FrameLayout) Robolectric.buildActivity(pantalla).setup().get().findViewById(android.R.id.content)).getChildCount();
	}

	@Test
	public void sinPagarSiguenLosAnuncios() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Nothing is in comprados, so the purchase fails and false is saved.
		splash.findViewById(R.id.boton_pro).performClick();
		assertFalse(pro(splash));
		assertEquals(View.VISIBLE, splash.findViewById(R.id.boton_pro).getVisibility());
		assertEquals("layout and banner", 2, vistas(Menu.class));
	}

	@Test
	public void conProNoHayBotonNiAnuncios() {
		// Added before Splash starts, so its store check finds pro and saves it.
		Tienda.comprados.add("pro");
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertTrue(pro(splash));
		assertEquals(View.GONE, splash.findViewById(R.id.boton_pro).getVisibility());
		assertEquals(1, vistas(Menu.class));
		// Juego_Pause, which otherwise shows an interstitial, adds nothing either.
		assertEquals(1, vistas(Juego_Pause.class));
	}
}

/*
 * Tests the Sonidos music service and the sound-effect helpers through reflection on their private
 * static fields: "activities" counts shown screens, "musica" is the music player, and "sonidos"
 * and "indice" are the effect players and the slot last used. The music test runs on real time
 * with Thread.sleep because the service's watcher checks on its own schedule. The static state is
 * reset first because it outlives each test. Sonidos and Juego_Reintentar.Sonidos must both stay
 * silent when the "audio" preference is false.
 */
package com.fenriria.juegoprincesas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The music service and the sound effects. */
public class SonidosTest extends Prueba {

	/**
	 * setAccessible lets the test read and write private fields.
	 */
	private static Field campo(Class<?> clase, String nombre) throws Exception {
		Field f = clase.getDeclaredField(nombre);
		f.setAccessible(true);
		return f;
	}

	private static MediaPlayer musica() throws Exception {
		return (MediaPlayer) campo(Sonidos.class, "musica").get(null);
	}

	@Test
	public void laMusicaSuenaMientrasHayPantallaYLuegoSePara() throws Exception {
		// No watcher or shown screen of earlier tests is left.
		Sonidos.running = false;
		// Waits over a second so that any watcher left running sees running as false before the
		// counter is zeroed.
		Thread.sleep(1100);
		campo(Sonidos.class, "activities").setInt(null, 0);
		Sonidos.servicio = null;
		ActivityController<Menu> menu = Robolectric.buildActivity(Menu.class).setup();
		// playMusicService only records the start intent; the service is then created and started
		// by hand.
		Sonidos.playMusicService(menu.get());
		Intent servicio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(Sonidos.class.getName(), servicio.getComponent().getClassName());
		Robolectric.buildService(Sonidos.class, servicio).create().startCommand(0, 1);
		assertTrue(musica().isPlaying());

		Thread.sleep(2500);
		assertTrue(Sonidos.running);
		assertTrue(musica().isPlaying());

		// Pausing the only screen leaves no screen counted. After 0.7 s the service is still
		// there; after 2.5 s more it has stopped and the music is off, so it takes more than one
		// empty check.
		menu.pause();
		Thread.sleep(700);
		assertNotNull("one check with no screen doesn't stop it", Sonidos.servicio);
		Thread.sleep(2500);
		assertFalse(Sonidos.running);
		assertNull(Sonidos.servicio);
		assertFalse(musica().isPlaying());
	}

	private static int pantallas() throws Exception {
		return campo(Sonidos.class, "activities").getInt(null);
	}

	@Test
	public void reintentarDescuentaSuPausa() throws Exception {
		int antes = pantallas();
		// Juego_Reintentar paused right after setup leaves the count where it was, so its pause is
		// not counted against the screens.
		Robolectric.buildActivity(Juego_Reintentar.class, new Intent().putExtra("nivel", 2)).setup().pause();
		assertEquals(antes, pantallas());
	}

	@Test
	public void losSelectoresDePaginasCuentan() throws Exception {
		for (Class<? extends Activity> selector : Arrays.asList(
				Descubre_main_nuevo.class, Laberintos_main_nuevo.class, Magico_main_nuevo.class)) {
			// Each page selector adds one to the count when shown and takes it back on pause.
			int antes = pantallas();
			ActivityController<? extends Activity> pantalla = Robolectric.buildActivity(selector).setup();
			assertEquals(antes + 1, pantallas());
			pantalla.pause();
			assertEquals(antes, pantallas());
		}
	}

	@Test
	public void sinAudioNoSuenaNada() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		for (Class<?> sonidos : new Class<?>[] { Sonidos.class, Juego_Reintentar.Sonidos.class }) {
			// Both classes have the same static reproducir and playMusic signatures, so one
			// reflective loop covers both; with audio on, the effect at indice is playing.
			sonidos.getMethod("reproducir", int.class, Context.class).invoke(null, R.raw.acierto, c);
			int indice = campo(sonidos, "indice").getInt(null);
			MediaPlayer efecto = ((MediaPlayer[]) campo(sonidos, "sonidos").get(null))[indice];
			assertTrue(efecto.isPlaying());

			// With "audio" false in the package-named preferences, a new effect leaves indice
			// unchanged and playMusic leaves musica as the same object.
			c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("audio", false).commit();
			sonidos.getMethod("reproducir", int.class, Context.class).invoke(null, R.raw.fallo, c);
			assertEquals(indice, campo(sonidos, "indice").getInt(null));
			Object antes = campo(sonidos, "musica").get(null);
			sonidos.getMethod("playMusic", Context.class, int.class).invoke(null, c, R.raw.music);
			assertEquals(antes, campo(sonidos, "musica").get(null));
			// Audio is turned back on so that the next class in the loop and later tests start
			// with sound.
			c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("audio", true).commit();
		}
	}
}

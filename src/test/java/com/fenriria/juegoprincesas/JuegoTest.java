/*
 * Plays the princess dressing challenge through Robolectric. Progress lives in the "reto-huevos"
 * preferences under "nivel" and "coronas"; some tests seed it and others read it back after a win.
 * The helpers find the sample's four pieces by the drawable resource each bitmap was created from,
 * then tap buttons that match or don't match. The main looper's clock is moved forward by hand so
 * the game's timers fire without real waiting. Levels up to 28 end on a dressed outfit, level 29
 * and later are timed rounds that end on a score screen, and Juego_cargador's level table is
 * checked on its own.
 */
package com.fenriria.juegoprincesas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The princess challenge: level pages, playing a level, and what a win or a time out leads to. */
public class JuegoTest extends Prueba {

	/**
	 * The game writes progress to this same preferences file, so values committed here are what
	 * the screens read during setup.
	 */
	private static SharedPreferences progreso() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("reto-huevos", Context.MODE_PRIVATE);
	}

	/**
	 * The level goes in the "nivel" extra, and setup runs create, start and resume, so the screen
	 * is playing when it is returned.
	 */
	private static Juego_pantalla nivel(int nivel) {
		return Robolectric.buildActivity(Juego_pantalla.class, new Intent().putExtra("nivel", nivel)).setup().get();
	}

	/**
	 * Entry name only, without package or type, so pieces can be compared by name.
	 */
	private static String nombre(Activity a, int id) {
		return a.getResources().getResourceEntryName(id);
	}

	/** The piece the sample shows in part 0..3 (crown, body, skirt, gloves), as "a3". */
	private static String muestra(Juego_pantalla juego, int parte) {
		// The mini surface view is the first child of sv_mini; getObjeto(parte) holds the sample's
		// piece for that part, and the shadow reports which resource its bitmap was decoded from.
		Juego_SurfaceView sv = (Juego_SurfaceView) ((ViewGroup) juego.findViewById(R.id.sv_mini)).getChildAt(0);
		return nombre(juego, shadowOf(sv.getObjeto(parte).getBmp()).getCreatedFromResId()).substring(6);
	}

	/** Taps the button of the right piece of a part, or with parte -1 any wrong piece; returns its part. */
	private static int elegir(Juego_pantalla juego, int parte) {
		// Scans boton1 to boton12; a button with no background holds no piece and is skipped.
		for (int i = 1; i <= 12; i++) {
			View boton = juego.findViewById(juego.getResources().getIdentifier("boton" + i, "id", juego.getPackageName()));
			if (boton.getBackground() == null) {
				continue;
			}
			// Dropping seven characters leaves the same form muestra returns, such as "c2". Its
			// letter's place in "abcd" gives the part, here 2 for the skirt, and the button is
			// right when it equals the sample's piece for that part.
			String enBoton = nombre(juego, shadowOf(boton.getBackground()).getCreatedFromResId()).substring(7);
			int suParte = "abcd".indexOf(enBoton.charAt(0));
			boolean buena = enBoton.equals(muestra(juego, suParte));
			// With parte -1 the first wrong button found is tapped; otherwise only a right button
			// of the asked part is. If none fits, the test fails.
			if (parte == -1 ? !buena : suParte == parte && buena) {
				boton.performClick();
				return suParte;
			}
		}
		throw new AssertionError("no such button");
	}

	private static void vestir(Juego_pantalla juego) {
		// One full outfit: the right piece for crown, body, skirt and gloves, in that order.
		for (int parte = 0; parte < 4; parte++) {
			elegir(juego, parte);
		}
	}

	/**
	 * The paused main looper runs posted work only when told to; idleFor moves its clock forward
	 * and runs everything that falls due.
	 */
	private static void pasar(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Whether a level button looks open, and the text inside it. */
	private static String boton(Activity pagina, String nombre) {
		ViewGroup boton = pagina.findViewById(pagina.getResources().getIdentifier(nombre, "id", pagina.getPackageName()));
		// A button reads as open only when its background came from juego_boton_on; any other
		// drawable reads as closed.
		boolean abierto = shadowOf(boton.getBackground()).getCreatedFromResId() == R.drawable.juego_boton_on;
		return (abierto ? "abierto " : "cerrado ") + ((TextView) boton.getChildAt(0)).getText();
	}

	@Test
	public void paginasDeNivelesYLogros() {
		// Progress at level 7: buttons 1 to 7 must be open and 8 to 16 closed.
		progreso().edit().putInt("nivel", 7).commit();
		Juego_menu pagina1 = Robolectric.buildActivity(Juego_menu.class).setup().get();
		for (int i = 1; i <= 16; i++) {
			assertEquals((i <= 7 ? "abierto " : "cerrado ") + i, boton(pagina1, "boton" + i));
		}
		pagina1.findViewById(R.id.boton8).performClick();
		// Tapping a closed level starts no screen.
		assertNull(shadowOf(pagina1).getNextStartedActivity());
		pagina1.findViewById(R.id.boton7).performClick();
		assertEquals(7, siguiente(pagina1, Juego_pantalla.class).getIntent().getIntExtra("nivel", 0));

		pagina1 = Robolectric.buildActivity(Juego_menu.class).setup().get();
		pagina1.findViewById(R.id.siguiente_menu).performClick();
		Juego_menu2 pagina2 = siguiente(pagina1, Juego_menu2.class);
		// On the second page, levels 17 to 28 are closed at progress 7, while the 1, 3, 5 and 10
		// minute buttons (boton60 to boton600) are open.
		for (int i = 17; i <= 28; i++) {
			assertEquals("cerrado " + i, boton(pagina2, "boton" + i));
		}
		for (int minutos : new int[] { 1, 3, 5, 10 }) {
			assertEquals("abierto " + minutos + " min", boton(pagina2, "boton" + minutos * 60));
		}
		pagina2.findViewById(R.id.boton17).performClick();
		assertNull(shadowOf(pagina2).getNextStartedActivity());
		pagina2.findViewById(R.id.boton600).performClick();
		// boton600, the ten-minute button, starts level 32.
		assertEquals(32, siguiente(pagina2, Juego_pantalla.class).getIntent().getIntExtra("nivel", 0));

		pagina1 = Robolectric.buildActivity(Juego_menu.class).setup().get();
		// With progress 7, logro_ba5 shows its earned picture and logro_bb5 shows the empty one.
		pagina1.findViewById(R.id.boton_logros).performClick();
		Juego_logros logros = siguiente(pagina1, Juego_logros.class);
		ImageView ganado = logros.findViewById(R.id.logro_ba5);
		assertEquals(R.drawable.juego_ba5, shadowOf(ganado.getDrawable()).getCreatedFromResId());
		ImageView pendiente = logros.findViewById(R.id.logro_bb5);
		assertEquals(R.drawable.juego_logro_vacio, shadowOf(pendiente.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void ganarUnNivelGuardaElProgresoYDesbloquea() {
		Juego_pantalla juego = nivel(1);
		// A wrong piece is tapped first and its part is remembered; the other three parts are then
		// dressed correctly, so the outfit stays incomplete.
		int mal = elegir(juego, -1);
		for (int parte = 0; parte < 4; parte++) {
			if (parte != mal) {
				elegir(juego, parte);
			}
		}
		pasar(500);
		// After 500 ms nothing may start, because one part still shows the wrong piece.
		assertNull("a wrong piece doesn't count", shadowOf(juego).getNextStartedActivity());
		// Fixing the last part completes the outfit; after 500 ms the continue screen has started.
		elegir(juego, mal);
		pasar(500);
		Juego_Continuar continuar = siguiente(juego, Juego_Continuar.class);
		// The win stored level 2 and 4 crowns in the fresh preferences, and the unlock popup is
		// shown.
		assertEquals(2, progreso().getInt("nivel", 1));
		assertEquals(4, progreso().getInt("coronas", 3));
		assertEquals(View.VISIBLE, continuar.findViewById(R.id.popup_desbloqueo).getVisibility());
		continuar.findViewById(R.id.siguiente).performClick();
		assertEquals(2, siguiente(continuar, Juego_pantalla.class).getIntent().getIntExtra("nivel", 0));
	}

	@Test
	public void repetirUnNivelNoBajaElProgresoNiDesbloqueaOtraVez() {
		// Progress is already 20, so replaying level 1 must neither lower it nor show the unlock
		// popup.
		progreso().edit().putInt("nivel", 20).putInt("coronas", 4).commit();
		Juego_Continuar continuar = Robolectric.buildActivity(Juego_Continuar.class,
				new Intent().putExtra("nivel", 1)).setup().get();
		assertEquals(20, progreso().getInt("nivel", 1));
		assertEquals(View.GONE, continuar.findViewById(R.id.popup_desbloqueo).getVisibility());

		// Winning level 28 raises progress to 29 and hides the next button, so only the menu
		// button leads on.
		continuar = Robolectric.buildActivity(Juego_Continuar.class, new Intent().putExtra("nivel", 28)).setup().get();
		assertEquals(29, progreso().getInt("nivel", 1));
		assertEquals(View.GONE, continuar.findViewById(R.id.siguiente).getVisibility());
		continuar.findViewById(R.id.menu).performClick();
		siguiente(continuar, Menu.class);
	}

	@Test
	public void sinTiempoSeOfreceReintentar() {
		Juego_pantalla juego = nivel(2);
		// Level 2 lasts 40 seconds: at 37 s nothing has started, and after another 3 s the retry
		// screen opens.
		pasar(37_000);
		assertNull(shadowOf(juego).getNextStartedActivity());
		pasar(3_000);
		Juego_Reintentar reintentar = siguiente(juego, Juego_Reintentar.class);
		reintentar.findViewById(R.id.reintentar).performClick();
		assertEquals(2, siguiente(reintentar, Juego_pantalla.class).getIntent().getIntExtra("nivel", 0));
	}

	@Test
	public void nivelCronometradoAcabaEnPuntuacion() {
		// Level 29 is timed: after one outfit plus a crown tap and 500 ms the counter reads 1. A
		// second outfit and a full 60 seconds lead to the score screen showing 2 and "1 min.".
		Juego_pantalla juego = nivel(29);
		vestir(juego);
		elegir(juego, 0);
		pasar(500);
		assertEquals("1", ((TextView) juego.findViewById(R.id.huevos)).getText().toString());
		vestir(juego);
		pasar(60_000);
		Juego_Puntuacion puntuacion = siguiente(juego, Juego_Puntuacion.class);
		assertEquals("2", ((TextView) puntuacion.findViewById(R.id.texto_huevos)).getText().toString());
		assertEquals("1 min.", ((TextView) puntuacion.findViewById(R.id.texto_tiempo)).getText().toString());
	}

	@Test
	public void pausaYAyuda() {
		// The controller is kept so that the play screen can later be paused, stopped and
		// destroyed.
		ActivityController<Juego_pantalla> control = Robolectric.buildActivity(Juego_pantalla.class,
				new Intent().putExtra("nivel", 1)).setup();
		Juego_pantalla juego = control.get();
		juego.findViewById(R.id.pause).performClick();
		Juego_Pause pausa = siguiente(juego, Juego_Pause.class);
		// Play closes only the pause screen; the level keeps running.
		pausa.findViewById(R.id.play).performClick();
		assertTrue(pausa.isFinishing());

		juego.findViewById(R.id.info).performClick();
		Juego_Ayuda ayuda = siguiente(juego, Juego_Ayuda.class);
		ayuda.findViewById(R.id.todo).performClick();
		assertTrue(ayuda.isFinishing());
		assertFalse(juego.isFinishing());

		// Once back is pressed and the screen is destroyed, an idle looper whose next task time is
		// zero has nothing queued, so the level's clock was removed with the screen.
		juego.onBackPressed();
		control.pause().stop().destroy();
		pasar(1000);
		assertEquals("the clock stops with the level", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void tablaDeNiveles() {
		// Levels 3, 4 and 19 show 6, 7 and 12 objects. getNumHuevos is 25 at level 28 and -1 at
		// level 29, the first timed level; timed levels have durations instead, 600 s at level 32.
		assertEquals(6, Juego_cargador.numObjetos(3));
		assertEquals(7, Juego_cargador.numObjetos(4));
		assertEquals(12, Juego_cargador.numObjetos(19));
		assertEquals(40, Juego_cargador.getSegundos(2));
		assertEquals(25, Juego_cargador.getNumHuevos(28));
		assertEquals(-1, Juego_cargador.getNumHuevos(29));
		assertEquals(600, Juego_cargador.getSegundos(32));
	}
}

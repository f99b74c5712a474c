/*
 * Plays Memory from the main menu. A level is picked from the AlertDialog list that Memory_main
 * and Memory_puntuaciones open; the board is solved by turning cards two by two to learn each face
 * and then turning each matching pair; the end dialog is then followed. Best times live in the
 * "Puntuaciones" preferences as a list of longs serialized with ObjectSerializer under
 * "puntuacion-" plus the level, which tests seed or read directly. Memory_nivel's board builder is
 * checked apart from any screen.
 */
package com.fenriria.juegoprincesas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pig.impl.util.ObjectSerializer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Memory: choose a level, find the pairs, and the best times. */
public class MemoryTest extends Prueba {

	/** Taps a view that opens the level menu and picks the item at the given place. */
	private static void elegirNivel(View boton, int indice) {
		boton.performClick();
		// The dialog has to be shown before ShadowDialog can report it as the latest one.
		idle();
		ListView lista = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// performItemClick runs the list's item listener as a tap would; index 1 is the second
		// entry.
		lista.performItemClick(lista.getChildAt(indice), indice, lista.getItemIdAtPosition(indice));
		idle();
	}

	private static void pasar(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The face a turned card shows: the bitmap of its animation's frame. */
	private static Object cara(ImageView carta) {
		// The first frame's bitmap is what jugar uses as a map key, so two cards of a pair must
		// give keys that compare equal.
		return ((BitmapDrawable) ((AnimationDrawable) carta.getDrawable()).getFrame(0)).getBitmap();
	}

	private static List<ImageView> cartas(Memory_nuevoNivel juego) {
		List<ImageView> cartas = new ArrayList<ImageView>();
		// contenedor holds one view per board row, each holding its cards, so the list runs row by
		// row.
		ViewGroup tablero = juego.findViewById(R.id.contenedor);
		for (int i = 0; i < tablero.getChildCount(); i++) {
			ViewGroup fila = (ViewGroup) tablero.getChildAt(i);
			for (int j = 0; j < fila.getChildCount(); j++) {
				cartas.add((ImageView) fila.getChildAt(j));
			}
		}
		return cartas;
	}

	/** Turns the cards two by two to see them all, then turns each pair together. */
	private static void jugar(Memory_nuevoNivel juego) {
		List<ImageView> cartas = cartas(juego);
		Map<Object, List<ImageView>> parejas = new HashMap<Object, List<ImageView>>();
		// Steps by two, so it expects an even card count; with an odd count the last i + 1 would
		// be out of range.
		for (int i = 0; i < cartas.size(); i += 2) {
			cartas.get(i).performClick();
			cartas.get(i + 1).performClick();
			for (ImageView carta : cartas.subList(i, i + 2)) {
				parejas.computeIfAbsent(cara(carta), k -> new ArrayList<ImageView>()).add(carta);
			}
			// A second of clock lets the game settle the pair just turned before the next tap.
			pasar(1000);
		}
		for (List<ImageView> pareja : parejas.values()) {
			// Each face must have been seen exactly twice, or the grouping is wrong.
			assertEquals(2, pareja.size());
			pareja.get(0).performClick();
			pareja.get(1).performClick();
			pasar(1000);
		}
	}

	@Test
	public void jugarUnNivelHastaElFinal() {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		menu.findViewById(R.id.memory).performClick();
		Memory_main principal = siguiente(menu, Memory_main.class);
		// Index 1 opens a board of 2 rows of 3 cards, which the repeat button restarts with
		// "nivel" 2.
		elegirNivel(principal.findViewById(R.id.jugar), 1);
		Memory_nuevoNivel juego = siguiente(principal, Memory_nuevoNivel.class);
		ViewGroup tablero = juego.findViewById(R.id.contenedor);
		assertEquals(2, tablero.getChildCount());
		assertEquals(3, ((ViewGroup) tablero.getChildAt(0)).getChildCount());

		jugar(juego);
		Dialog fin = ShadowDialog.getLatestDialog();
		assertTrue(fin instanceof Memory_fin_nivel);
		// Repeat and menu on the same dialog each record a start, and siguiente consumes them in
		// order.
		fin.findViewById(R.id.repeat).performClick();
		assertEquals(2, siguiente(juego, Memory_nuevoNivel.class).getIntent().getIntExtra("nivel", 0));
		fin.findViewById(R.id.menu).performClick();
		principal = siguiente(juego, Memory_main.class);

		principal.findViewById(R.id.puntuaciones).performClick();
		Memory_puntuaciones puntuaciones = siguiente(principal, Memory_puntuaciones.class);
		elegirNivel(puntuaciones.findViewById(R.id.selectlevel), 1);
		LinearLayout filas = puntuaciones.findViewById(R.id.puntuaciones);
		assertEquals(1, filas.getChildCount());
		// After one game at that level there is exactly one time row, and its text ends in "
		// seconds".
		assertTrue(((TextView) ((ViewGroup) filas.getChildAt(0)).getChildAt(1)).getText().toString().endsWith(" seconds"));
	}

	@Test
	public void mejoresTiemposPorNivel() {
		// Three times in milliseconds for level 3, stored out of order.
		RuntimeEnvironment.getApplication().getSharedPreferences("Puntuaciones", Context.MODE_PRIVATE).edit()
				.putString("puntuacion-3", ObjectSerializer.serialize(new ArrayList<Long>(Arrays.asList(20000L, 12345L, 15000L))))
				.commit();
		// With no level picked yet, the list shows a single no_scores row.
		Memory_puntuaciones puntuaciones = Robolectric.buildActivity(Memory_puntuaciones.class).setup().get();
		LinearLayout filas = puntuaciones.findViewById(R.id.puntuaciones);
		assertEquals(1, filas.getChildCount());
		assertEquals(puntuaciones.getString(R.string.no_scores),
				((TextView) ((ViewGroup) filas.getChildAt(0)).getChildAt(0)).getText().toString());

		// Index 2 reads "puntuacion-3". The rows come out ascending: 12345 ms ranks "1" and shows
		// "12.35 seconds", and 20000 ms is last as "20.0 seconds".
		elegirNivel(puntuaciones.findViewById(R.id.selectlevel), 2);
		assertEquals(3, filas.getChildCount());
		ViewGroup primera = (ViewGroup) filas.getChildAt(0);
		assertEquals("1", ((TextView) ((ViewGroup) primera.getChildAt(0)).getChildAt(0)).getText().toString());
		assertEquals("12.35 seconds", ((TextView) primera.getChildAt(1)).getText().toString());
		assertEquals("20.0 seconds", ((TextView) ((ViewGroup) filas.getChildAt(2)).getChildAt(1)).getText().toString());
	}

	@Test
	public void cadaImagenDosVecesYNullSiFaltan() {
		// A 2 by 3 board uses three of the four images, each exactly twice.
		int[][] tablero = new Memory_nivel(2, 3, new int[] { 7, 8, 9, 10 }).construirNivel();
		Map<Integer, Integer> veces = new HashMap<Integer, Integer>();
		for (int[] fila : tablero) {
			for (int imagen : fila) {
				veces.merge(imagen, 1, Integer::sum);
			}
		}
		assertEquals(3, veces.size());
		for (int n : veces.values()) {
			assertEquals(2, n);
		}
		// A 6 by 6 board needs 18 images but gets 17, so construirNivel gives null.
		assertNull(new Memory_nivel(6, 6, new int[17]).construirNivel());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void seGuardanLosCincoMejoresTiempos() {
		Memory_nuevoNivel juego = Robolectric.buildActivity(Memory_nuevoNivel.class, new Intent().putExtra("nivel", 4)).setup().get();
		// Trace for level 4: the first five times are kept as 50, 40, 30, 20, 10. Adding 25 drops
		// the worst, 50, and appends 25. Adding 60 is worse than all of them and is not kept, so
		// the saved list is unsorted.
		for (long t : new long[] { 50, 40, 30, 20, 10, 25, 60 }) {
			juego.addScore(t, 4);
		}
		String guardado = juego.getSharedPreferences("Puntuaciones", Context.MODE_PRIVATE).getString("puntuacion-4", null);
		assertEquals(Arrays.asList(40L, 30L, 20L, 10L, 25L), (List<Long>) ObjectSerializer.deserialize(guardado));
	}
}

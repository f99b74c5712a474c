/*
 * Solves the picture puzzles by dragging pieces with touch events under native graphics, so views
 * have real sizes and saved photos are real JPEGs. Each test fixes a screen size with Config
 * qualifiers, and drop targets are given as fractions of main's width and height. The four-piece
 * puzzle drags its PiezaPuzzle fields. The nine- and sixteen-piece puzzles take pieces out of
 * lista into main and drop them on their cells. Each test then saves and shares the board and
 * leaves for another screen.
 */
package com.fenriria.juegoprincesas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The puzzles of 4, 9 and 16 pieces. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest extends Prueba {

	/** Drags a piece of the 9 or 16 puzzle, which follows the finger's centre, to (x, y) of main. */
	private static void colocar(ImageView pieza, float x, float y) {
		// Down and up at the same point; since the piece centres on the finger, a touch at x plus
		// half its width leaves its left edge at x in main.
		float cx = x + pieza.getWidth() / 2, cy = y + pieza.getHeight() / 2;
		arrastrar(pieza, cx, cy, cx, cy);
	}

	/** Saving writes a JPEG of the board, and sharing hands it on. */
	private static void guardarYCompartir(Activity puzzle, String carpeta) throws Exception {
		// Sharing saves the board and starts a chooser; the share intent sits in its EXTRA_INTENT,
		// and the path of that intent's EXTRA_STREAM Uri is the saved file.
		puzzle.findViewById(R.id.compartir).performClick();
		Intent selector = shadowOf(puzzle).getNextStartedActivity();
		Intent compartir = selector.getParcelableExtra(Intent.EXTRA_INTENT);
		File foto = new File(((Uri) compartir.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(carpeta), foto.getParentFile());
		byte[] jpeg = Files.readAllBytes(foto.toPath());
		// A JPEG always begins with the bytes FF D8.
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);
	}

	/**
	 * Takes each piece out of the list and drops it on its cell; the first one first goes to the
	 * wrong cell, and back to the list.
	 */
	private static void resolver(Puzzle_nueve puzzle, float[] columnas, float despy) {
		// columnas holds each column's left edge as a fraction of main's width, and row tops are
		// the row number times despy times main's height. In the nine-piece puzzle, index 4 goes
		// to 0.48 of the width and 0.332 of the height.
		int n = columnas.length;
		int ancho = puzzle.main.getWidth();
		for (int i = 0; i < n * n; i++) {
			// Always the list's first child: tapping a piece moves it into main, so the next piece
			// becomes first.
			ImageView pieza = (ImageView) puzzle.lista.getChildAt(0);
			pieza.performClick();
			idle();
			assertSame(puzzle.main, pieza.getParent());
			if (i == 0) {
				// The first piece goes to the second column's cell, which is wrong for it.
				// Dropping it at 0.05 of the width, left of the board, returns it to the list, so
				// it is tapped out again.
				colocar(pieza, columnas[1] * ancho, 0);
				assertFalse(puzzle.correcta(pieza));
				colocar(pieza, 0.05f * ancho, 0);
				assertSame("dropped left of the board, it goes back", puzzle.lista, pieza.getParent());
				pieza.performClick();
				idle();
			}
			// The place in piezas gives the cell: the index mod n is the column, and the index
			// divided by n is the row.
			int numero = java.util.Arrays.asList(puzzle.piezas).indexOf(pieza);
			colocar(pieza, columnas[numero % n] * ancho, (numero / n) * despy * puzzle.main.getHeight());
			assertTrue("piece " + (numero + 1), puzzle.correcta(pieza));
			// perfect stays null until the last piece is placed.
			assertEquals(i == n * n - 1, puzzle.perfect != null);
		}
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
	public void puzzleDeCuatro() throws Exception {
		Puzzle_main principal = Robolectric.buildActivity(Puzzle_main.class).setup().get();
		principal.findViewById(R.id.imagen1).performClick();
		Puzzle puzzle = siguiente(principal, Puzzle.class);
		idle();
		// Sizes are read after idle, once layout has run.
		int ancho = puzzle.main.getWidth(), alto = puzzle.main.getHeight();
		PiezaPuzzle[] piezas = { puzzle.pieza1, puzzle.pieza2, puzzle.pieza3, puzzle.pieza4 };
		// The drag is in the piece's own coordinates: from its origin by the target minus its
		// current X and Y, so its top-left lands on the target. This first move goes to 0.6 of the
		// width, row 0, a wrong cell.
		arrastrar(piezas[0], 0, 0, 0.6f * ancho - piezas[0].getX(), -piezas[0].getY());
		assertFalse(piezas[0].correcta());
		for (int i = 0; i < 4; i++) {
			PiezaPuzzle pieza = piezas[i];
			assertNull(puzzle.perfect);
			// Pieces 1 and 3 go to 0.3 of the width, pieces 2 and 4 to 0.6, and rows sit at 0 and
			// 0.4 of the height; for example i = 3 gives 0.6 and 0.4.
			arrastrar(pieza, 0, 0, (i % 2 == 0 ? 0.3f : 0.6f) * ancho - pieza.getX(), (i / 2) * 0.4f * alto - pieza.getY());
			assertTrue(pieza.correcta());
		}
		assertNotNull(puzzle.perfect);
		guardarYCompartir(puzzle, puzzle.RUTA_FOTOS);
		File carpeta = new File(puzzle.RUTA_FOTOS);
		// A plain file now stands where the photo folder goes, so saving can't write and the tap
		// shares nothing; the file is deleted afterwards.
		sinCarpeta(carpeta);
		puzzle.findViewById(R.id.compartir).performClick();
		assertNull("nothing is shared", shadowOf(puzzle).getNextStartedActivity());
		carpeta.delete();

		// The trash button restarts the four-piece puzzle with the same image that imagen1 opened.
		puzzle.findViewById(R.id.papelera).performClick();
		assertEquals("descubre_color1", siguiente(puzzle, Puzzle.class).getIntent().getStringExtra("img"));
	}

	@Test
	@Config(qualifiers = "w760dp-h360dp-land-xxhdpi")
	public void puzzleDeNueve() throws Exception {
		Puzzle cuatro = Robolectric.buildActivity(Puzzle.class, new Intent().putExtra("img", "descubre_color2")).setup().get();
		// nivel2 on the four-piece screen opens the nine-piece puzzle.
		cuatro.findViewById(R.id.nivel2).performClick();
		Puzzle_nueve puzzle = siguiente(cuatro, Puzzle_nueve.class);
		idle();
		assertEquals(9, puzzle.lista.getChildCount());
		resolver(puzzle, new float[] { 0.25f, 0.48f, 0.72f }, 0.332f);
		guardarYCompartir(puzzle, puzzle.RUTA_FOTOS);
		// nivel1 goes back to the four-piece puzzle and keeps the image.
		puzzle.findViewById(R.id.nivel1).performClick();
		assertEquals("descubre_color2", siguiente(puzzle, Puzzle.class).getIntent().getStringExtra("img"));
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land")
	public void puzzleDeDieciseis() throws Exception {
		Puzzle cuatro = Robolectric.buildActivity(Puzzle.class, new Intent().putExtra("img", "descubre_color3")).setup().get();
		cuatro.findViewById(R.id.nivel3).performClick();
		Puzzle_grande puzzle = siguiente(cuatro, Puzzle_grande.class);
		idle();
		assertEquals(16, puzzle.lista.getChildCount());
		// lista scrolls inside a ScrollView; scrolling to the bottom puts the last piece away from
		// its unscrolled place.
		ScrollView lista = (ScrollView) puzzle.lista.getParent();
		lista.scrollTo(0, puzzle.lista.getHeight());
		idle();
		ImageView ultima = (ImageView) puzzle.lista.getChildAt(15);
		int[] antes = new int[2], despues = new int[2];
		ultima.getLocationOnScreen(antes);
		ultima.performClick();
		idle();
		ultima.getLocationOnScreen(despues);
		// The piece must not jump when it leaves a scrolled list: its screen Y is the same before
		// and after.
		assertEquals("taken out of the scrolled list, a piece stays where it was", antes[1], despues[1]);
		// x 0 is left of the board, so, as with the 0.05 drop, the piece goes back to the list,
		// and resolver finds all 16 pieces there.
		colocar(ultima, 0, 0);
		idle();
		lista.scrollTo(0, 0);
		resolver(puzzle, new float[] { 0.3f, 0.45f, 0.6f, 0.75f }, 0.25f);
		guardarYCompartir(puzzle, puzzle.RUTA_FOTOS);
		// Back leads to Puzzle_main.
		puzzle.onBackPressed();
		siguiente(puzzle, Puzzle_main.class);
	}
}

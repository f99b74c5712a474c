/*
 * Robolectric tests of the drawing screens, run with native graphics so views drawn into a Bitmap
 * give real pixels. The pickers, by pager or by grid, must open the right picture. Strokes dragged
 * over the canvas are checked pixel by pixel for colour, the magic brush, brush size, undo, eraser
 * and trash. Saving and sharing must write the drawing as a JPEG file.
 */
package com.fenriria.juegoprincesas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Mazes, magic colouring and discover: pick a picture, draw on it, save and share it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DibujoTest extends Prueba {

	/** Shows page 3 of a picker's pager and taps it: the page in the middle, shown whole. */
	private static <T extends Activity> T tercera(Activity selector, Class<T> pantalla) {
		ViewPager pager = selector.findViewById(R.id.view_pager);
		// Jumps straight to page index 2 without animation, then lets pending work run.
		pager.setCurrentItem(2, false);
		idle();
		// A finger resting on the pager: the pages are laid out as it sees them.
		pager.beginFakeDrag();
		pager.fakeDragBy(0);
		View entera = pager.getChildAt(0);
		int menores = 0;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View pagina = pager.getChildAt(i);
			// The page shown whole is the one with the highest alpha.
			if (pagina.getAlpha() > entera.getAlpha()) {
				entera = pagina;
			}
			// With ZoomOutPageTransformer a neighbour one page away gets scale 0.85 and alpha 0.5,
			// which passes; pages farther off have alpha 0 and fail.
			if (pagina.getScaleX() < 0.95f && pagina.getAlpha() < 0.9f && pagina.getAlpha() > 0f) {
				menores++;
			}
		}
		assertTrue(entera.getScaleX() > 0.98f);
		assertEquals("both neighbours shrink and fade", 2, menores);
		entera.performClick();
		return siguiente(selector, pantalla);
	}

	private static View lienzo(Activity pantalla) {
		idle();
		// The drawing view is added to contenido only after the first layout, so pending work runs
		// first.
		return ((ViewGroup) pantalla.findViewById(R.id.contenido)).getChildAt(0);
	}

	private static int pixel(View v, int x, int y) {
		// Draws the view into an offscreen bitmap of its own size and reads one pixel.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b.getPixel(x, y);
	}

	/** The colour of a picture at a point, once stretched to the view as the drawing views do. */
	private static int enImagen(View v, int imagen, int x, int y) {
		Bitmap b = BitmapFactory.decodeResource(v.getResources(), imagen);
		// Scaling without filtering keeps each pixel's colour unblended.
		return Bitmap.createScaledBitmap(b, v.getWidth(), v.getHeight(), false).getPixel(x, y);
	}

	@Test
	public void laberintoDibujarDeshacerGomaYPapelera() {
		Laberintos_main_nuevo selector = Robolectric.buildActivity(Laberintos_main_nuevo.class).setup().get();
		Laberintos_imagen laberinto = tercera(selector, Laberintos_imagen.class);
		assertEquals(R.drawable.laberintos_trazo3, laberinto.getIntent().getIntExtra("imagen", 0));
		View v = lienzo(laberinto);
		// The canvas colour before any stroke, at a point the red strokes below cover.
		int fondo = pixel(v, 30, 30);

		laberinto.findViewById(R.id.rojo).performClick();
		arrastrar(v, 20, 30, 60, 30);
		assertEquals(Color.RED, pixel(v, 40, 30));
		laberinto.findViewById(R.id.azul_claro).performClick();
		// Picking light blue adds no stroke, so this undo removes the red line.
		laberinto.findViewById(R.id.deshacer).performClick();
		assertEquals("undo skips the empty colour picks", fondo, pixel(v, 40, 30));
		laberinto.findViewById(R.id.deshacer).performClick();
		// Undo with nothing left to remove must not fail.
		laberinto.findViewById(R.id.deshacer).performClick();

		laberinto.findViewById(R.id.rojo).performClick();
		arrastrar(v, 20, 30, 60, 30);
		laberinto.findViewById(R.id.borrar).performClick();
		// The eraser crosses the red line at x 40, whitening that point while x 25 stays red.
		arrastrar(v, 40, 20, 40, 40);
		assertEquals(Color.WHITE, pixel(v, 40, 30));
		assertEquals(Color.RED, pixel(v, 25, 30));
		// Trash clears every stroke back to the maze picture.
		laberinto.findViewById(R.id.papelera).performClick();
		assertEquals(fondo, pixel(v, 25, 30));

		Laberintos_main cuadricula = Robolectric.buildActivity(Laberintos_main.class).setup().get();
		cuadricula.findViewById(R.id.imagen2).performClick();
		assertEquals(R.drawable.laberintos_trazo2,
				siguiente(cuadricula, Laberintos_imagen.class).getIntent().getIntExtra("imagen", 0));
	}

	@Test
	public void magicoPintaConLaImagenYCambiaDeTamanyo() {
		Magico_main_nuevo selector = Robolectric.buildActivity(Magico_main_nuevo.class).setup().get();
		Magico_imagen magico = tercera(selector, Magico_imagen.class);
		assertEquals(R.drawable.magic_color3, magico.getIntent().getIntExtra("imagen_color", 0));
		View v = lienzo(magico);

		magico.findViewById(R.id.magico).performClick();
		// With the magic brush a stroke paints the colour picture's own pixels, and 20 px below
		// the line stays white.
		arrastrar(v, 10, 40, 80, 40);
		assertEquals(enImagen(v, R.drawable.magic_color3, 45, 40), pixel(v, 45, 40));
		assertEquals(Color.WHITE, pixel(v, 45, 60));

		magico.findViewById(R.id.tam).performClick();
		magico.findViewById(R.id.verde_oscuro).performClick();
		arrastrar(v, 10, 100, 80, 100);
		// The larger brush's stroke is taken to be half the tam button's width; points just inside
		// and just outside half of it from the centre line are checked.
		int ancho = magico.findViewById(R.id.tam).getWidth() / 2;
		assertEquals(magico.getResources().getColor(R.color.verde_oscuro), pixel(v, 45, 100 + ancho / 2 - 2));
		assertEquals(Color.WHITE, pixel(v, 45, 100 + ancho / 2 + 3));

		Magico_main cuadricula = Robolectric.buildActivity(Magico_main.class).setup().get();
		cuadricula.findViewById(R.id.imagen18).performClick();
		assertEquals(R.drawable.magic_trazo18,
				siguiente(cuadricula, Magico_imagen.class).getIntent().getIntExtra("imagen", 0));
	}

	@Test
	public void tamanyoTrasPapeleraYTrasDeshacerTodo() {
		Magico_imagen magico = Robolectric.buildActivity(Magico_imagen.class).setup().get();
		View v = lienzo(magico);
		magico.findViewById(R.id.rojo).performClick();
		// The size picked after trash must still apply to the red brush.
		magico.findViewById(R.id.papelera).performClick();
		magico.findViewById(R.id.tam).performClick();
		arrastrar(v, 10, 40, 80, 40);
		assertEquals(magico.getResources().getColor(R.color.rojo), pixel(v, 45, 40));

		magico.findViewById(R.id.magico).performClick();
		// Three undos take the canvas back to white.
		for (int i = 0; i < 3; i++) {
			magico.findViewById(R.id.deshacer).performClick();
		}
		assertEquals(Color.WHITE, pixel(v, 45, 40));
		magico.findViewById(R.id.tam).performClick();
		arrastrar(v, 10, 100, 80, 100);
		// With no intent the screen uses magic_color1, and painting with the picture works again
		// after undoing everything.
		assertEquals(enImagen(v, R.drawable.magic_color1, 45, 100), pixel(v, 45, 100));
	}

	@Test
	public void descubrirUnaImagenFrotando() {
		Descubre_main cuadricula = Robolectric.buildActivity(Descubre_main.class).setup().get();
		cuadricula.findViewById(R.id.imagen5).performClick();
		Descubre_imagen descubre = siguiente(cuadricula, Descubre_imagen.class);
		View v = lienzo(descubre);
		assertEquals(Color.WHITE, pixel(v, 100, 100));
		arrastrar(v, 50, 100, 150, 100);
		// The stroke uncovers the colour picture under it, while a point near the bottom stays
		// white.
		assertEquals(enImagen(v, R.drawable.descubre_color5, 100, 100), pixel(v, 100, 100));
		assertNotEquals(Color.WHITE, pixel(v, 100, 100));
		assertEquals(Color.WHITE, pixel(v, 100, v.getHeight() - 5));

		Descubre_main_nuevo pager = Robolectric.buildActivity(Descubre_main_nuevo.class).setup().get();
		assertEquals(R.drawable.descubre_color3,
				tercera(pager, Descubre_imagen.class).getIntent().getIntExtra("imagen_color", 0));
	}

	@Test
	public void guardarYCompartirUnDibujo() throws Exception {
		for (Class<? extends Activity> clase : new Class[] { Laberintos_imagen.class, Magico_imagen.class }) {
			Activity pantalla = Robolectric.buildActivity(clase).setup().get();
			lienzo(pantalla);
			pantalla.findViewById(R.id.compartir).performClick();
			// Sharing starts an ACTION_SEND activity for a result, with the file's path in the
			// archivo extra.
			ShadowActivity.IntentForResult compartir = shadowOf(pantalla).getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_SEND, compartir.intent.getAction());
			File foto = new File(compartir.intent.getStringExtra("archivo"));
			byte[] jpeg = Files.readAllBytes(foto.toPath());
			// 0xFF 0xD8 is the JPEG start-of-image marker.
			assertEquals((byte) 0xFF, jpeg[0]);
			assertEquals((byte) 0xD8, jpeg[1]);
			assertEquals(compartir.intent.getParcelableExtra(Intent.EXTRA_STREAM).toString(), "file://" + foto.getPath());

			// A cancelled share leaves the file in place.
			shadowOf(pantalla).receiveResult(compartir.intent, Activity.RESULT_CANCELED, null);
			assertTrue(foto.exists());
			File fuera = new File(foto.getParentFile().getPath() + "Otra", "x.jpg");
			fuera.getParentFile().mkdirs();
			fuera.createNewFile();
			// An OK result naming a file in a sibling folder deletes only the screen's own shared
			// file, not the named one.
			shadowOf(pantalla).receiveResult(compartir.intent, Activity.RESULT_OK, new Intent().putExtra("archivo", fuera.getPath()));
			assertTrue("only the shared copy is deleted", fuera.exists());
			assertFalse(foto.exists());

			File carpeta = foto.getParentFile();
			int antes = carpeta.list().length;
			Thread.sleep(1000);
			pantalla.findViewById(R.id.guardar).performClick();
			// Saving adds exactly one file to the same folder.
			assertEquals(antes + 1, carpeta.list().length);

			sinCarpeta(carpeta);
			// After sinCarpeta, sharing starts nothing and shows the error_sd toast instead.
			pantalla.findViewById(R.id.compartir).performClick();
			assertNull("nothing is shared", shadowOf(pantalla).getNextStartedActivityForResult());
			assertEquals(pantalla.getString(R.string.error_sd), ShadowToast.getTextOfLatestToast());
			carpeta.delete();
		}
	}
}

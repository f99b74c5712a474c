/*
 * Robolectric tests of the ads with ServidorAnuncios started. Splash's app-of-the-day image and
 * more-apps web page each close through IntelecAds.cerrar. A game screen puts a banner at the
 * bottom of its content frame. The first interstitial is AdMob's and the next one is in-house. On
 * three screen shapes no control sits under the banner. IntelecAds keeps its state in static
 * fields, which the tests set before they start.
 */
package com.fenriria.juegoprincesas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import android.support.v4.view.ViewPager;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayDeque;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import anuncios.ServidorAnuncios;

/** Banner, interstitials, the "more apps" wall and the app of the day. */
public class AnunciosTest extends Prueba {

	/**
	 * The activity's content frame; the tests read child 0 as the screen's layout and child 1 as
	 * the banner.
	 */
	private static FrameLayout contenido(Activity a) {
		return a.findViewById(android.R.id.content);
	}

	/** Waits for the close button that an in-house ad puts on the screen, and taps it. */
	private static void cerrar(Activity a, Class<?> anuncio) throws Exception {
		FrameLayout contenido = contenido(a);
		// The close button is added later, so this polls until it is attached to this screen's
		// frame.
		esperar(() -> IntelecAds.cerrar != null && IntelecAds.cerrar.getParent() == contenido);
		assertTrue(anuncio.isInstance(IntelecAds.anuncio));
		assertSame(contenido, IntelecAds.anuncio.getParent());
		IntelecAds.cerrar.performClick();
		assertNull(IntelecAds.anuncio.getParent());
		assertNull(IntelecAds.cerrar.getParent());
	}

	@Test
	public void anunciosDeLaCasaYDeAdmob() throws Exception {
		ServidorAnuncios.arrancar();
		// The flags are static and outlive other tests; false here makes the next interstitial
		// count as the first, the AdMob one.
		IntelecAds.primerInterstitial = false;
		IntelecAds.cerrar = null;
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertEquals("app of the day", R.drawable.boton_appdia,
				shadowOf(((ImageView) splash.findViewById(R.id.appday)).getDrawable()).getCreatedFromResId());
		assertEquals("more apps", R.drawable.boton_masapps,
				shadowOf(((ImageView) splash.findViewById(R.id.moreapps)).getDrawable()).getCreatedFromResId());
		splash.findViewById(R.id.appday).performClick();
		cerrar(splash, ImageView.class);
		splash.findViewById(R.id.moreapps).performClick();
		cerrar(splash, WebView.class);

		Puzzle_main juego = Robolectric.buildActivity(Puzzle_main.class).setup().get();
		FrameLayout contenido = contenido(juego);
		// Its picture is set later, so the test waits for it before checking that it is anchored
		// at the bottom.
		ImageView banner = (ImageView) contenido.getChildAt(1);
		esperar(() -> banner.getDrawable() != null);
		assertNotNull(banner.getDrawable());
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

		Juego_Pause primera = Robolectric.buildActivity(Juego_Pause.class).setup().get();
		// Only the layout is left: the AdMob ad adds no view to the content frame.
		assertEquals("the first one is AdMob's, shown and closed", 1, contenido(primera).getChildCount());
		assertTrue("the next AdMob one is loaded", IntelecAds.interstitial.isLoaded());
		Juego_Pause segunda = Robolectric.buildActivity(Juego_Pause.class).setup().get();
		cerrar(segunda, ImageView.class);
	}

	/** Whether the view is, or lies in, a ScrollView or a ViewPager, where scrolling brings it up. */
	private static boolean desplazable(View v) {
		// Walks up the parent chain and stops at the first parent that is not a View.
		for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
			if (p instanceof ScrollView || p instanceof ViewPager) {
				return true;
			}
		}
		return false;
	}

	/** On a tablet and on a phone held either way, each control shows at least 24dp each way, above the banner. */
	@Test
	public void elBannerNoTapaNingunControl() throws Exception {
		ServidorAnuncios.arrancar();
		for (String pantalla : Arrays.asList("w800dp-h480dp", "w640dp-h360dp-land-xxhdpi", "w360dp-h640dp-port-xxhdpi")) {
			RuntimeEnvironment.setQualifiers(pantalla);
			for (Class<? extends Activity> clase : Arrays.asList(Menu.class, Descubre_main.class, Descubre_main_nuevo.class,
					Descubre_imagen.class, Laberintos_main.class, Laberintos_main_nuevo.class, Laberintos_imagen.class,
					Magico_main.class, Magico_main_nuevo.class, Magico_imagen.class, Memory_main.class, Memory_nuevoNivel.class,
					Puzzle_main.class, Puzzle.class, Puzzle_nueve.class, Puzzle_grande.class)) {
				// Level 7 is the 6x6 memory board, the largest, and the picture extra feeds the
				// screens that need one.
				Activity a = Robolectric.buildActivity(clase,
						new Intent().putExtra("img", "descubre_color1").putExtra("nivel", 7)).setup().get();
				FrameLayout contenido = contenido(a);
				ImageView banner = (ImageView) contenido.getChildAt(1);
				esperar(() -> banner.getDrawable() != null);
				Rect sitio = new Rect();
				banner.getGlobalVisibleRect(sitio);
				// 24dp in pixels; at xxhdpi, density 3, this is 72.
				int minimo = Math.round(24 * a.getResources().getDisplayMetrics().density);
				// Starts from the layout only, so the banner itself is never checked.
				ArrayDeque<View> vistas = new ArrayDeque<>(Arrays.asList(contenido.getChildAt(0)));
				int controles = 0;
				while (!vistas.isEmpty()) {
					View v = vistas.pop();
					// Children go onto the same stack, making a depth-first walk of the whole
					// tree.
					for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
						vistas.push(((ViewGroup) v).getChildAt(i));
					}
					// Drawing boards have no click listener but are touched, so they count as
					// controls too.
					boolean tablero = v.getId() == R.id.main || v.getId() == R.id.contenido || v.getId() == R.id.contenedor;
					if (!(v.hasOnClickListeners() || tablero) || !v.isShown()) {
						continue;
					}
					String donde = pantalla + " " + clase.getSimpleName() + " " + v;
					Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
					if (!desplazable(v)) {
						// getGlobalVisibleRect replaces r with the visible part on screen and is
						// false if none shows; views that scroll keep their full size.
						assertTrue(donde, v.getGlobalVisibleRect(r));
						assertTrue(donde, r.bottom <= sitio.top);
					}
					assertTrue(donde, r.width() >= minimo && r.height() >= minimo);
					controles++;
				}
				// A screen whose walk finds no control fails, so the loop cannot pass by checking
				// nothing.
				assertTrue(controles > 0);
			}
		}
	}

	@Test
	public void sinAdmobCargadoSaleElDeLaCasa() {
		Juego_Pause pausa = Robolectric.buildActivity(Juego_Pause.class).setup().get();
		int antes = contenido(pausa).getChildCount();
		IntelecAds.interstitial = new InterstitialAd(pausa);
		IntelecAds.primerInterstitial = false;
		IntelecAds.mostrarInterstitial(pausa, Common.INTERSTITIAL);
		// The flag is set even though AdMob had nothing loaded, and the in-house ad adds one view
		// to the frame.
		assertTrue(IntelecAds.primerInterstitial);
		assertEquals(antes + 1, contenido(pausa).getChildCount());
	}
}

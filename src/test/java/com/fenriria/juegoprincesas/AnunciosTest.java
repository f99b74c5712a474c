package com.fenriria.juegoprincesas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;

import anuncios.ServidorAnuncios;

/** Banner, interstitials, the "more apps" wall and the app of the day. */
public class AnunciosTest extends Prueba {

	private static FrameLayout contenido(Activity a) {
		return a.findViewById(android.R.id.content);
	}

	/** Waits for the close button that an in-house ad puts on the screen, and taps it. */
	private static void cerrar(Activity a, Class<?> anuncio) throws Exception {
		FrameLayout contenido = contenido(a);
		esperar(() -> IntelecAds.v2 != null && IntelecAds.v2.getParent() == contenido);
		assertTrue(anuncio.isInstance(IntelecAds.v1));
		assertSame(contenido, IntelecAds.v1.getParent());
		IntelecAds.v2.performClick();
		assertNull(IntelecAds.v1.getParent());
		assertNull(IntelecAds.v2.getParent());
	}

	@Test
	public void anunciosDeLaCasaYDeAdmob() throws Exception {
		ServidorAnuncios.arrancar();
		IntelecAds.primerBanner = false;
		IntelecAds.v2 = null;
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		splash.findViewById(R.id.moreapps).performClick();
		cerrar(splash, ImageView.class);
		splash.findViewById(R.id.appday).performClick();
		cerrar(splash, WebView.class);

		Puzzle_main juego = Robolectric.buildActivity(Puzzle_main.class).setup().get();
		FrameLayout contenido = contenido(juego);
		ImageView banner = (ImageView) contenido.getChildAt(1);
		esperar(() -> banner.getDrawable() != null);
		assertNotNull(banner.getDrawable());
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

		Juego_Pause primera = Robolectric.buildActivity(Juego_Pause.class).setup().get();
		assertEquals("the first one is AdMob's, shown and closed", 1, contenido(primera).getChildCount());
		assertTrue("the next AdMob one is loaded", IntelecAds.interstitial.isLoaded());
		Juego_Pause segunda = Robolectric.buildActivity(Juego_Pause.class).setup().get();
		cerrar(segunda, ImageView.class);
	}

	@Test
	public void sinAdmobCargadoSaleElDeLaCasa() {
		Juego_Pause pausa = Robolectric.buildActivity(Juego_Pause.class).setup().get();
		int antes = contenido(pausa).getChildCount();
		IntelecAds.interstitial = new InterstitialAd(pausa);
		IntelecAds.primerBanner = false;
		IntelecAds.mostrarInterstitial(pausa, Common.INTERSTITIAL);
		assertTrue(IntelecAds.primerBanner);
		assertEquals(antes + 1, contenido(pausa).getChildCount());
	}
}

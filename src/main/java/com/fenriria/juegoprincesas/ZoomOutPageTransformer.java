package com.fenriria.juegoprincesas;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The page in the middle shows whole; its neighbours shrink and fade with their distance from it,
 * and pages more than one page away are hidden.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	private static final float ESCALA_MINIMA = 0.85f;
	private static final float ALFA_MINIMO = 0.5f;

	@Override
	public void transformPage(View pagina, float posicion) {
		float distancia = Math.abs(posicion);
		if (distancia > 1) {
			pagina.setAlpha(0);
			return;
		}
		float escala = 1 - distancia * (1 - ESCALA_MINIMA);
		pagina.setScaleX(escala);
		pagina.setScaleY(escala);
		pagina.setAlpha(1 - distancia * (1 - ALFA_MINIMO));
	}
}

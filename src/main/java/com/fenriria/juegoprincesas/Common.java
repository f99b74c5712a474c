package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.content.Context;

import analitica.Analitica;
import tienda.Tienda;

/**
 * Joins the screens to the ads (IntelecAds), the store and analytics. "pro" is kept in the
 * "preferencias" file, where Splash reads it; once it is true no banner or interstitial loads.
 */
public class Common {
	public static final String BANNER_ADMOB = "admob-banner-princesas";
	public static final String INTERSTITIAL_ADMOB = "admob-interstitial-princesas";
	public static final String BANNER = "princesas_banner";
	public static final String INTERSTITIAL = "princesas_interstitial";
	public static final String MURO = "princesas_muro";
	public static final String APP_DIA = "princesas_appdia";
	public static final String PRO = "pro";

	public void inicializar(Activity activity) {
		IntelecAds.inicializar(activity, BANNER_ADMOB, INTERSTITIAL_ADMOB);
		// The first interstitial goes to AdMob, so one is loaded beforehand.
		IntelecAds.cargarInterstitial(activity);
	}

	public void cargarBannerOp(Activity activity) {
		if (!esPro(activity)) {
			IntelecAds.cargarBanner(activity, BANNER);
		}
	}

	public void cargarInterstitialOp(Activity activity) {
		if (!esPro(activity)) {
			IntelecAds.mostrarInterstitial(activity, INTERSTITIAL);
		}
	}

	public void cargarMoreApps(Activity activity) {
		IntelecAds.cargarAppWall(activity, MURO);
	}

	public void cargarAppDay(Activity activity) {
		IntelecAds.cargarAppDia(activity, APP_DIA);
	}

	public static void cargarCompras(Activity activity) {
		guardarPro(activity, Tienda.tiene(PRO));
	}

	public static void comprarPro(Activity activity) {
		guardarPro(activity, Tienda.comprar(activity, PRO));
	}

	public static void analytics(Activity activity) {
		Analitica.pantalla(activity);
	}

	static boolean esPro(Activity activity) {
		return activity.getSharedPreferences("preferencias", Context.MODE_PRIVATE)
				.getBoolean(PRO, false);
	}

	private static void guardarPro(Activity activity, boolean pro) {
		activity.getSharedPreferences("preferencias", Context.MODE_PRIVATE).edit()
				.putBoolean(PRO, pro).commit();
	}
}

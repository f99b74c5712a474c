// Stand-in for the AdMob SDK's interstitial (not served here), with no network: it counts as
// loaded once loadAd is called, and show() closes it at once through its AdListener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private boolean cargado = false;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
	}

	public void loadAd(AdRequest request) {
		cargado = true;
	}

	public boolean isLoaded() {
		return cargado;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void show() {
		cargado = false;
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}

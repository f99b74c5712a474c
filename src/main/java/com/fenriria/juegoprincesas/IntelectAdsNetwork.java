/*
 * Alternative ad provider; once registered, IntelecAds calls it instead of AdMob for banners and
 * interstitials.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;

public interface IntelectAdsNetwork {

    public void cargarBanner(Activity activity);
    public void cargarInterstitial(Activity activity);
}

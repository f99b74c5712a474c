/*
 * Static ad helper shared by the whole app: every field is static, so the last activity passed to
 * any method is the one later callbacks use. inicializar must run first, either to set the AdMob
 * unit IDs or to register an IntelectAdsNetwork that takes over banners and stops AdMob
 * interstitial loading. The first mostrarInterstitial call goes to the AdMob interstitial. Later
 * calls, and the AdMob path when no ad is loaded yet, add a full-screen ImageView to the content
 * root and hand it to a MyThreadInterstitial worker. Banners and app walls follow the same
 * view-plus-thread pattern.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

public class IntelecAds {
    public static Activity activity;
    /**
     * loc stays "all" until inicializar replaces it with the device language code, e.g. "es"; the
     * two IDs are the AdMob unit IDs read when ads are built.
     */
    public static String loc = "all",bannerAdmob,interstitialAdmob;
    public static InterstitialAd interstitial;
    public static AdView adView;
    /**
     * False until the first mostrarInterstitial call has taken its AdMob turn; cargarAppDia sets
     * it only for the length of its call.
     */
    public static boolean primerInterstitial = false;
    public static FrameLayout root;
    public static View anuncio,cerrar;
    /**
     * When set, cargarBannerAdmob delegates to it and cargarInterstitialAdmob returns without
     * loading anything.
     */
    public static IntelectAdsNetwork red = null;

    public static void inicializar(Context c, String bannerAdmob, String interstitialAdmob)
    {
        loc = Locale.getDefault().getLanguage();
        IntelecAds.bannerAdmob = bannerAdmob;
        IntelecAds.interstitialAdmob = interstitialAdmob;
    }

    /**
     * Only registers the alternative network; loc and the AdMob IDs keep whatever values they had.
     */
    public static void inicializar(Context c, IntelectAdsNetwork ian)
    {
        red = ian;
    }


    public static void cargarBanner(Activity c, String id)
    {
        activity = c;
        root = (FrameLayout) c.findViewById(android.R.id.content);
        final ImageView banner = new ImageView(c);

        // The still-empty view goes to a background MyThreadBanner; the thread starts before the
        // view is sized and added to the root below.
        MyThreadBanner myThread = new MyThreadBanner(banner,c,id);
        myThread.start();

        Resources r = c.getResources();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        c.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        int height;
        // The masked screenLayout is the size class: LARGE and XLARGE pass the >= test and get a
        // 90 dp strip, smaller screens get 50 dp. At density 2.0 that is 180 px or 100 px tall,
        // across the full pixel width.
        if (((c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE)) {
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, r.getDisplayMetrics());
        }
        else {
            height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, r.getDisplayMetrics());
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width,height);
        lp.gravity = Gravity.BOTTOM;
        banner.setLayoutParams(lp);

        root.addView(banner);
    }

    /**
     * Forces primerInterstitial to true so mostrarInterstitial skips the AdMob branch. The old value
     * is restored afterwards, so the first-call AdMob rule is still pending for the next caller.
     */
    public static void cargarAppDia(Activity c, String id)
    {
        boolean temp = primerInterstitial;
        primerInterstitial = true;
        mostrarInterstitial(c,id);
        primerInterstitial = temp;
    }

    public static void cargarInterstitial(Activity c)
    {
        activity = c;
        cargarInterstitialAdmob(c);
    }

    public static void cargarAppWall(Activity c, String id)
    {
        activity = c;
        root = (FrameLayout) c.findViewById(android.R.id.content);

        // No view is created here; only activity and root are updated before the worker starts.
        MyThreadAppWall myThread = new MyThreadAppWall(c,id);
        myThread.start();
    }

    public static void cargarBannerAdmob(Activity c,ViewGroup layout)
    {
        activity = c;
        // Creating and attaching the views is posted to the UI thread, so callers on other threads
        // do not touch views directly.
        c.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            // A registered network replaces the AdMob banner entirely.
            if (red != null) {
                red.cargarBanner(activity);
                return;
            }
                adView = new AdView(activity);
                adView.setAdUnitId(bannerAdmob);
                // A smart banner sized to the screen width, pinned centered at the bottom of the
                // activity's content root.
                adView.setAdSize(AdSize.SMART_BANNER);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER | Gravity.BOTTOM);

                adView.setLayoutParams(params);
                root = (FrameLayout) activity.findViewById(android.R.id.content);
                root.addView(adView);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        });
    }

    public static Activity getActivity()
    {
        return activity;
    }

    public static void cargarInterstitialAdmob(Activity a)
    {
        // With a network registered nothing is loaded, so interstitial stays null unless an AdMob
        // ad was built earlier, and mostrarInterstitialAdmob then routes to red.
        if (red != null)
        {
            return;
        }
        activity = a;
        // Each call builds a new InterstitialAd, replacing the previous one and its listener.
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(interstitialAdmob);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }


    public static void mostrarInterstitial(Activity c, String id, Boolean forzarNuestro)
    {
        activity = c;
        // The flag is set before the AdMob call, so the fallback from mostrarInterstitialAdmob
        // back into this method takes the ImageView path instead of looping.
        if (primerInterstitial == false)
        {
            primerInterstitial=true;
            mostrarInterstitialAdmob(c,id);
            return;
        }
        root = (FrameLayout) c.findViewById(android.R.id.content);
        final ImageView interstitial = new ImageView(c);

        MyThreadInterstitial myThread = new MyThreadInterstitial(interstitial,c,id,forzarNuestro);
        myThread.start();

        // The overlay takes the full display size in pixels, e.g. 1080 x 1920.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        c.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width,height);
        interstitial.setLayoutParams(lp);

        root.addView(interstitial);
    }

    public static void mostrarInterstitial(Activity c, String id)
    {
        mostrarInterstitial(c,id,false);
    }


    public static void mostrarInterstitialAdmob(Activity a, String id)
    {
        // There are three cases. A loaded AdMob ad is shown. An unloaded one falls back to the
        // ImageView interstitial with forzarNuestro true. No AdMob object at all hands over to
        // red.
        if (interstitial != null)
        {
            if (interstitial.isLoaded()) {
                // Sonidos.onResume and serviceSilence run before showing; the listener calls
                // Sonidos.onPause and serviceTalk when the ad closes or the user leaves the app
                // from it.
                Sonidos.onResume();
                Sonidos.serviceSilence();
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Sonidos.onPause(activity);
                        Sonidos.serviceTalk();


                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        Sonidos.onPause(activity);
                        Sonidos.serviceTalk();

                    }
                });
                interstitial.show();
                // A fresh ad starts loading right after show, so a later call can find one ready.
                cargarInterstitialAdmob(a);
            }
            else
            {
                mostrarInterstitial(a,id,true);
            }
        }
        else
        {
            red.cargarInterstitial(a);
        }
    }


}

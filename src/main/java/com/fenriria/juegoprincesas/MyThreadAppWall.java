/*
 * Runs on a background thread and downloads a JSON ad configuration for `idInterstitial`. It picks
 * the language block keyed by `IntelecAds.loc`, falling back to `"all"`. A random roll against
 * that block's `porcentaje` then decides between `IntelecAds.cargarInterstitialAdmob` and an
 * in-house full-screen WebView with a close button. All view work is posted to the activity's UI
 * thread. The WebView and button are stored in `IntelecAds.anuncio` and `IntelecAds.cerrar`, and
 * the close handler removes them through those fields.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

/**
 * Esta clase hereda de Thread y se encarga de mostrar un anuncio intersticial
 * 
 *
 */
class MyThreadAppWall extends Thread{
	
	/**
	 * Used to post runnables to the UI thread, to find the content root and as the context for the
	 * created views.
	 */
	private Activity context;
	/**
	 * Written on the worker thread before the UI runnable is posted, and read by that runnable
	 * when the WebView loads.
	 */
	private String urlInterstitial;
	private String idInterstitial;
	/**
	 * Constructor de la clase
	 * @param activity: El activity donde se va a a mostrar el anuncio
	 * @param idInterstitial : id del anuncio con el que se descarga su configuración
	 */
	public MyThreadAppWall(Activity activity, String idInterstitial) {
		context = activity;
		this.idInterstitial = idInterstitial;
	}
	
	@Override
	public void run() {
		// A network failure, a missing JSON key or a non-numeric `porcentaje` throws into the
		// outer catch, so no ad is shown.
		try{
			String url_json = "https://ads.example/ads/json/"+idInterstitial+".json";
			URL url = new URL(url_json);
	        URLConnection conn = url.openConnection();
	        BufferedReader reader = new BufferedReader(
	                new InputStreamReader(conn.getInputStream()));
	        StringBuilder builder = new StringBuilder();
	        String line;
	        // `readLine` drops line breaks, and JSON does not need them between tokens, so the
	        // joined text still parses.
	        try {
	            while ((line = reader.readLine()) != null) {
	                builder.append(line);
	            }
	        } finally {
	            reader.close();
	        }
	        String jsonAnuncio = builder.toString();
	        JSONObject datos = new JSONObject(jsonAnuncio);
	        JSONObject json = datos.getJSONObject("lang");
	        JSONObject lang = null;
	        // If there is no block for `IntelecAds.loc`, `getJSONObject` throws and `"all"` is
	        // used. If `"all"` is also absent, the exception reaches the outer catch.
	        try{
	        	lang = json.getJSONObject(IntelecAds.loc);
	        }catch(Exception e){
	        	lang = json.getJSONObject("all");
	        }
	        
	        // Cogo los datos de nuestra publicidad
	        urlInterstitial = lang.getString("url");	        
	        int porcentaje =  lang.getInt("porcentaje");
	        // `rand` lies in [0, 100). With `porcentaje` 30, a roll of 25.4 shows our ad and 72.1
	        // loads AdMob. A value of 100 always shows ours.
	        double rand =  Math.random() *100;
	        
	        if(rand > porcentaje){
	        	// Aqui cargo admob
	        	context.runOnUiThread(new Runnable() {
                    public void run() {
                    	IntelecAds.cargarInterstitialAdmob(context);
                    }
				});
	        } else{
	        	//Aqui cargo nuestra publicidad
	        	context.runOnUiThread(new Runnable() {
                    public void run() {
                    	// The content root is a FrameLayout, so views added to it draw on top of
                    	// the activity's layout.
                    	FrameLayout fl = (FrameLayout) context.findViewById(android.R.id.content);
                    	WebView wv = new WebView(context);
                        wv.getSettings().setJavaScriptEnabled(true);
                        IntelecAds.anuncio = wv;
                        
                        
                        // The WebView is sized to the full display in pixels and centered.
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        int width =  displaymetrics.widthPixels;
                        int height = displaymetrics.heightPixels;

	        			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
	        					width, height, Gravity.CENTER);
	        			wv.setLayoutParams(params);
	        			wv.loadUrl(urlInterstitial);
	        			// The WebView is added before the close button so the button is drawn
	        			// above it.
	        			fl.addView(wv);
	        			
	        			// Creo el evento del boton dela x
	        			ImageView cerrar = new ImageView(context);
	        			cerrar.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
	        			FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
	        					100, 100, Gravity.END | Gravity.TOP);
	        			cerrar.setLayoutParams(params2);
	        			IntelecAds.cerrar = cerrar;
	        			fl.addView(cerrar);
	        			cerrar.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Both views are removed through the shared `IntelecAds` fields
								// rather than the local variables.
								FrameLayout fl = (FrameLayout) context.findViewById(android.R.id.content);
			        			fl.removeView(IntelecAds.cerrar);
			        			fl.removeView(IntelecAds.anuncio);								
							}
						});
                    	
                    }
				});
	        }
	        
		}
		catch(Exception e){
			// The failure is only printed, with no retry and no fallback ad.
			e.printStackTrace();
		}
	}
}

package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

/**
 * Esta clase hereda de Thread y se encarga de mostrar un anuncio intersticial
 * 
 *
 */
class MyThreadInterstitial extends Thread{
	
	private Bitmap mIcon_val;
	private ImageView interstitial;
	private Activity context;
	private String urlInterstitial;
	private String idInterstitial;
	
	private  boolean forzarNuestro=false;
	
	public MyThreadInterstitial(ImageView v, Activity c, String idInterstitial) {
		interstitial = v;
		context = c;
		this.idInterstitial = idInterstitial;
	}	
	
	/**
	 * Constructor de la clase
	 * @param v: ImageView donde se pintara nuestro anuncio
	 * @param c: Activity del que se lanzó el anuncio (la que va a mostrar el intersticial)
	 * @param idInterstitial : id del anuncio con el que se descarga su configuración
	 * @param forzarNuestro : boolean que determina si se muestran nuestros anuncios siempre
	 */
	public MyThreadInterstitial(ImageView v, Activity c, String idInterstitial, boolean forzarNuestro) {
		this(v,c,idInterstitial);
		this.forzarNuestro = forzarNuestro;
	}
	
	@Override
	public void run() {
		try{
			String url_json = "https://ads.example/ads/json/"+idInterstitial+".json";
			URL url = new URL(url_json);
	        URLConnection conn = url.openConnection();
	        BufferedReader reader = new BufferedReader(
	                new InputStreamReader(conn.getInputStream()));
	        StringBuilder builder = new StringBuilder();
	        String line;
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
	        try{
	        	lang = json.getJSONObject(IntelecAds.loc);
	        }catch(Exception e){
	        	lang = json.getJSONObject("all");
	        }
	        
	        // Cogo los datos de nuestra publicidad, de momento el banner que voy a mostrar
	        String img = lang.getString("imgPequenya");
	        urlInterstitial = lang.getString("url");	        
	        int porcentaje =  lang.getInt("porcentaje");
	        double rand =  Math.random() *100;
	        if(rand > porcentaje && !forzarNuestro){
	        	// Enseñar admob
	        	context.runOnUiThread(new Runnable() {
                    public void run() {
                    	IntelecAds.mostrarInterstitialAdmob(IntelecAds.getActivity(), idInterstitial);
                    }
				});
	        } else{	        
		        URL newurl = new URL(img); 
		        InputStream imagen = newurl.openConnection().getInputStream();
		        mIcon_val = BitmapFactory.decodeStream(imagen);
		        imagen.close();
		        context.runOnUiThread(new Runnable() {
	                public void run() {
	                	interstitial.setBackgroundColor(Color.BLACK);
	                	interstitial.setImageBitmap(mIcon_val);
	                	IntelecAds.anuncio = interstitial;
	                	interstitial.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlInterstitial));
								context.startActivity(i);
							}
						});
	                	
	                	// Creo el evento del boton dela x
	        			ImageView cerrar = new ImageView(context);
	        			cerrar.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
	        			
	        			// Añado el boton de la x
	        			FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
	        					100, 100, Gravity.RIGHT | Gravity.TOP);
	        			cerrar.setLayoutParams(params2);
	        			IntelecAds.cerrar = cerrar;
	        			FrameLayout fl = (FrameLayout) context.findViewById(android.R.id.content);
	        			fl.addView(cerrar);
	        			cerrar.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								FrameLayout fl = (FrameLayout) context.findViewById(android.R.id.content);
			        			fl.removeView(IntelecAds.anuncio);
			        			fl.removeView(IntelecAds.cerrar);
							}
						});
	                }
	            });
	        }		
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}

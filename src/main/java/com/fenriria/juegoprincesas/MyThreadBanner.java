package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

/**
 * Esta clase hereda de Thread y se encarga de mostrar un banner y añadirle un OnClickListener junto a su url
 * 
 *
 */
class MyThreadBanner extends Thread{

	private Bitmap mIcon_val;
	private ImageView banner;
	private Activity context;
	private String idBanner;
	private String urlBanner;
	
	/**
	 * Constructor de la clase
	 * @param v: ImageView donde se va a mostrar el banner
	 * @param c: Activity del que se lanzó el anuncio (la que va a mostrar el banner)
	 * @param idBanner : id del anuncio con el que se descarga su configuración
	 */
	public MyThreadBanner(ImageView v, Activity c, String idBanner) {
		banner = v;
		context = c;
		this.idBanner = idBanner;
	}
	
	@Override
	public void run() {
		try{
			String url_json = "https://ads.example/ads/json/"+idBanner+".json";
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
	        urlBanner = lang.getString("url");	        
	        int porcentaje =  lang.getInt("porcentaje");
	        double rand =  Math.random() *100;
	        if(rand > porcentaje){
	        	IntelecAds.cargarBannerAdmob(context, IntelecAds.root);
	        } else{	        
		        URL newurl = new URL(img); 
		        InputStream imagen = newurl.openConnection().getInputStream();
		        mIcon_val = BitmapFactory.decodeStream(imagen);
		        imagen.close();
		        context.runOnUiThread(new Runnable() {
	                public void run() {
	                	banner.setImageBitmap(mIcon_val);
	                	banner.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlBanner));
				        		context.startActivity(i);								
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

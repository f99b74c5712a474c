/*
 * Result screen for the timed levels. It plays the win sound, shows the "huevos" count passed in
 * the intent, labels the time mode for levels 29 to 32, and sends the player to Menu from its menu
 * button. Unlike Juego_Continuar, it stores no progress.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class Juego_Puntuacion extends Activity {       
    
	private ImageView menu;
	private int nivel;    
	private Activity esta;
	private SharedPreferences prefs;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);        
        setContentView(R.layout.juego_puntuacion);        
        
        // If the sound cannot be created or started, the catch lets the screen open silently.
        MediaPlayer sonido_win = MediaPlayer.create(this, R.raw.win);    	
    	try{
    	sonido_win.start();
    	// The player lets go of its sound once it has played.
    	sonido_win.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    		public void onCompletion(MediaPlayer mp) { mp.release(); }
    	});
    	} catch(Exception ex){}
        
        esta = this;        
        
        menu = (ImageView)findViewById(R.id.menu);
                        
        Intent i = getIntent();
        // Both values come from the launching intent's extras; missing keys read as 0.
        nivel = i.getExtras().getInt("nivel"); 
        int huevos = i.getExtras().getInt("huevos"); 
                
        TextView texto_huevos = (TextView) findViewById(R.id.texto_huevos);
        TextView texto_tiempo = (TextView) findViewById(R.id.texto_tiempo);
        
        // Concatenating with "" passes a String; setText with a bare int would be taken as a
        // string resource ID.
        texto_huevos.setText(huevos+"");
        
        // Any level outside 29-32 leaves the time label with the layout's own text.
        switch(nivel){
        case 29: texto_tiempo.setText("1 min.");
        		 break;
        case 30: texto_tiempo.setText("3 min.");
        		 break;
        case 31: texto_tiempo.setText("5 min.");
        		 break;
        case 32: texto_tiempo.setText("10 min.");
        		 break;
        }
        
        menu.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// This screen finishes before Menu starts, so going back from Menu does not return
				// here.
				finish();
				Intent intent = new Intent(esta, Menu.class);
				esta.startActivity(intent);				
			}
		});                      
    }
    
    @Override 
    public void onPause() 
    { 
    	super.onPause(); 
    	
    	Sonidos.onPause(this);    	
    }
    @Override 
    public void onResume() 
    { 
    	super.onResume(); 
    	
    	Sonidos.onResume();    	
    }
    
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}

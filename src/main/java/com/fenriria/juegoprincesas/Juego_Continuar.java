/*
 * Level-complete screen. On creation it plays the win sound and raises the stored highest level to
 * the one after the finished level. For a fixed set of levels it also raises one outfit category's
 * unlocked count in the "reto-huevos" preferences and shows an unlock popup with the new item's
 * image. The menu button opens Menu. The next button starts Juego_pantalla at the following level
 * and is hidden after level 27.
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
import android.widget.LinearLayout;

public class Juego_Continuar extends Activity {    
    
	private ImageView cerrar,menu,siguiente, icono_desbloqueo;
	private LinearLayout pantalla_desbloqueo;
	/**
	 * Unlocked counts per outfit category, read once in onCreate and compared with each level's
	 * threshold.
	 */
	private int nivel, coronas_desbloqueadas,cuerpos_desbloqueados,faldas_desbloqueadas,guantes_desbloqueados;
	private Activity esta;
	private SharedPreferences prefs;
	Common c = new Common();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);        
        setContentView(R.layout.juego_continuar);        
        
        c.cargarInterstitialOp(this);
        Common.analytics(this);
        
        cerrar = (ImageView)findViewById(R.id.cerrar);
        icono_desbloqueo = (ImageView)findViewById(R.id.icono_desbloqueo);
        pantalla_desbloqueo = (LinearLayout)findViewById(R.id.popup_desbloqueo);
        
        // MediaPlayer.create returns null when it fails; the catch then lets the screen open
        // without sound.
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
        siguiente = (ImageView)findViewById(R.id.siguiente);
        
        Intent i = getIntent();
        // The launching intent must carry extras; a missing "nivel" key reads as 0.
        nivel = i.getExtras().getInt("nivel");
        
        prefs = getSharedPreferences("reto-huevos",MODE_PRIVATE);
        // Categories never written default to 3 unlocked items.
        coronas_desbloqueadas = prefs.getInt("coronas", 3);
        cuerpos_desbloqueados = prefs.getInt("cuerpos", 3);
        faldas_desbloqueadas = prefs.getInt("faldas", 3);
        guantes_desbloqueados = prefs.getInt("guantes", 3);
        
        int nivel_actual = prefs.getInt("nivel", 1);
        // Progress only goes up: finishing level 5 with 3 stored writes 6, while replaying level 5
        // with 10 stored leaves 10.
        if(nivel+1>nivel_actual){
        	SharedPreferences.Editor editor = prefs.edit();
        	
        	editor.putInt("nivel",nivel+1);
        	
			editor.commit();	
        }
        
        // Level 28 and above get no next button, so 28 (27 + 1) is the last level reached from
        // here.
        if(nivel>27)
        	siguiente.setVisibility(View.GONE);
        
        
        menu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				Intent intent = new Intent(esta, Menu.class);
				esta.startActivity(intent);				
			}
		});
		
        // The listener is attached only when the button stays visible, matching the check above.
        if(nivel<=27)
        siguiente.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(esta, Juego_pantalla.class);
				intent.putExtra("nivel", nivel + 1);
				esta.startActivity(intent);
				esta.finish();
			}
		});
        
        SharedPreferences.Editor editor = prefs.edit();
        // Levels 1-4 unlock item 4 of coronas, cuerpos, faldas and guantes in that order; later
        // levels unlock items 5 and 6. Each case writes an absolute count, and only when the
        // stored count is lower. Replays therefore show no popup, and reaching level 6 with
        // coronas still at 3 jumps straight to 5. Levels not listed unlock nothing.
        switch(nivel){
        case 1: if(coronas_desbloqueadas<4){
        			editor.putInt("coronas",4);        			
        			editor.commit();        
        			icono_desbloqueo.setImageResource(R.drawable.juego_ba4);
        			mostrarPantallaDesbloqueo();
        		}
        		break;
        case 2: if(cuerpos_desbloqueados<4){
        			editor.putInt("cuerpos",4);        			
        			editor.commit();         
        			icono_desbloqueo.setImageResource(R.drawable.juego_bb4);
        			mostrarPantallaDesbloqueo();
        		}
        		break;
        case 3: if(faldas_desbloqueadas<4){
        			editor.putInt("faldas",4);        			
        			editor.commit();      
        			icono_desbloqueo.setImageResource(R.drawable.juego_bc4);
        			mostrarPantallaDesbloqueo();
        		}
        		break;
        case 4: if(guantes_desbloqueados<4){
        			editor.putInt("guantes",4);        			
        			editor.commit();    
        			icono_desbloqueo.setImageResource(R.drawable.juego_bd4);
        			mostrarPantallaDesbloqueo();
        		}
        		break;
        		
        case 6: if(coronas_desbloqueadas<5){
				editor.putInt("coronas",5);        			
				editor.commit();
				icono_desbloqueo.setImageResource(R.drawable.juego_ba5);
				mostrarPantallaDesbloqueo();
				}
				break;
		
        case 8: if(cuerpos_desbloqueados<5){
				editor.putInt("cuerpos",5);        			
				editor.commit();         
				icono_desbloqueo.setImageResource(R.drawable.juego_bb5);
				mostrarPantallaDesbloqueo();
				}
				break;
        case 10: if(faldas_desbloqueadas<5){
				editor.putInt("faldas",5);        			
				editor.commit();        
				icono_desbloqueo.setImageResource(R.drawable.juego_bc5);
				mostrarPantallaDesbloqueo();
				}
				break;
        case 12: if(guantes_desbloqueados<5){
				editor.putInt("guantes",5);        			
				editor.commit();        
				icono_desbloqueo.setImageResource(R.drawable.juego_bd5);
				mostrarPantallaDesbloqueo();
				}
				break;
				
        case 15: if(cuerpos_desbloqueados<6){
				editor.putInt("cuerpos",6);        			
				editor.commit();         
				icono_desbloqueo.setImageResource(R.drawable.juego_bb6);
				mostrarPantallaDesbloqueo();
				}
				break;
        case 18: if(guantes_desbloqueados<6){
				editor.putInt("guantes",6);        			
				editor.commit();        
				icono_desbloqueo.setImageResource(R.drawable.juego_bd6);
				mostrarPantallaDesbloqueo();
				}
				break;
				
        case 21: if(faldas_desbloqueadas<6){
				editor.putInt("faldas",6);        			
				editor.commit();        
				icono_desbloqueo.setImageResource(R.drawable.juego_bc6);
				mostrarPantallaDesbloqueo();
				}
				break;
				
        case 24: if(coronas_desbloqueadas<6){
				editor.putInt("coronas",6);        			
				editor.commit();        
				icono_desbloqueo.setImageResource(R.drawable.juego_ba6);
				mostrarPantallaDesbloqueo();
				}
				break;
        }
                
        // Closing the popup only hides it; the unlock was already committed above.
        cerrar.setOnClickListener(new OnClickListener() {						
			@Override
			public void onClick(View v) {				
				pantalla_desbloqueo.setVisibility(View.GONE);
			}
		});     
    }
    
    public void mostrarPantallaDesbloqueo(){
    	pantalla_desbloqueo.setVisibility(View.VISIBLE);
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
    
    
	/**
	 * Default back behavior, which finishes this screen without opening Menu.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	

}

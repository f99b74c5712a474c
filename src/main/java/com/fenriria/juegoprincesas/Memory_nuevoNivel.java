/*
 * Plays one level of a memory card game. The level number from the intent chooses the grid size,
 * and Memory_nivel fills it with shuffled image pairs. Each cell becomes a face-down ImageView
 * whose generated id keys two maps: one for its image, one for whether it is matched. A second
 * flipped card starts a one-second delayed check, blocking input until it keeps or hides the pair.
 * When all cards match, the chronometer stops, the time is saved as a best-five score and
 * Memory_fin_nivel is shown.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.pig.impl.util.ObjectSerializer;

public class Memory_nuevoNivel extends Activity{
	
	
	private Context context;
	private Activity esta;
	private int nivel;
	private ImageView ultimoIv;
    private ImageView penultimoIv;
    private Chronometer cronometro;
	
	/**
	 * Each level's cell count must be even and at most twice the 18 images; level 7 (6x6) uses all
	 * 18 pairs.
	 */
	private final int COLS_1 = 2;
    private final int FILAS_1 = 2;
	
    private final int COLS_2 = 3;
    private final int FILAS_2 = 2;
    
    private final int COLS_3 = 4;
    private final int FILAS_3 = 3;
    
    private final int COLS_4 = 4;
    private final int FILAS_4 = 4;
    
    private final int COLS_5 = 5;
    private final int FILAS_5 = 4;
    
    private final int COLS_6 = 6;
    private final int FILAS_6 = 5;
    
    private final int COLS_7 = 6;
    private final int FILAS_7 = 6;
    
    /**
     * Image of the card clicked last, read by the delayed check as the second card of the pair.
     */
    private int drawable_clickeado;
    /**
     * Image of the first card of the current pair; 0 means no card is waiting, which works because
     * Android resource ids are never 0.
     */
    private int ultimoClick=0;
    
    /**
     * Set from the second flip until the delayed check ends, so no third card can be flipped
     * meanwhile.
     */
    private boolean bloqueado=false;
    
    /**
     * View id of each card mapped to its image resource.
     */
    private Map<Integer, Integer> resultados = new HashMap<Integer, Integer>();
    /**
     * View id of each card mapped to whether it has been matched; esFinal scans it.
     */
    private Map<Integer, Boolean> acertados = new HashMap<Integer, Boolean>();
    Common c = new Common();
    
    /**
     * Shared across instances and starting at 1; only generateViewId advances it.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    
    protected void onCreate(Bundle savedInstanceState) {
	   // Must precede setContentView.
	   this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.memory_nivel);
        c.cargarBannerOp(this);
        Common.analytics(this);
                
    	this.context = this;
    	this.esta = this;
    	// A missing extra means level 1.
    	this.nivel =  this.getIntent().getIntExtra("nivel", 1);
    	
    	
    	int[] imagenes = {R.drawable.memory_p1,R.drawable.memory_p2,R.drawable.memory_p3,R.drawable.memory_p4,R.drawable.memory_p5,
    					  R.drawable.memory_p6,R.drawable.memory_p7,R.drawable.memory_p8,R.drawable.memory_p9,R.drawable.memory_p10,
    					  R.drawable.memory_p11,R.drawable.memory_p12,R.drawable.memory_p13,R.drawable.memory_p14,R.drawable.memory_p15,
    					  R.drawable.memory_p16,R.drawable.memory_p17,R.drawable.memory_p18 };
    	Memory_nivel n;
		
				
		// Level numbers outside 1 to 7 fall back to the 2x2 grid.
		switch(this.nivel){
			case 1 : n = new Memory_nivel(FILAS_1,COLS_1,imagenes);
			         break;
			case 2 : n = new Memory_nivel(FILAS_2,COLS_2,imagenes);
	                 break;
			case 3 : n = new Memory_nivel(FILAS_3,COLS_3,imagenes);
	                 break;
			case 4 : n = new Memory_nivel(FILAS_4,COLS_4,imagenes);
	                 break;
			case 5 : n = new Memory_nivel(FILAS_5,COLS_5,imagenes);
	                 break;
			case 6 : n = new Memory_nivel(FILAS_6,COLS_6,imagenes);
	                 break;
			case 7 : n = new Memory_nivel(FILAS_7,COLS_7,imagenes);
	                 break;
			default: n = new Memory_nivel(FILAS_1,COLS_1,imagenes);
    	}

		this.cronometro = ((Chronometer)findViewById(R.id.cronometro));
		this.cronometro.setTypeface(Typeface.createFromAsset(
				this.getAssets(), "fonts/Roboto-Light.ttf"));

		// Setting the base to now makes the elapsed time count from when the grid is built.
		this.cronometro.setBase(SystemClock.elapsedRealtime());
		this.cronometro.start();

		LinearLayout layout = (LinearLayout) findViewById(R.id.contenedor);
		// Null when the grid would need more images than supplied; handled in the else branch.
		final int[][] resultado = n.construirNivel();
		// Creamos un handler para hacer un delay.
		final Handler mHandler = new Handler();
		
		
		if(resultado!=null){ 
			for(int i=0; i<resultado.length;i++){
				LinearLayout ll = new LinearLayout(this);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT, 1);
				ll.setLayoutParams(p);
				for(int j=0; j<resultado[i].length;j++){
					
					ImageView iv = new ImageView(this);
					// Each card needs a distinct id because the id is the key into resultados and
					// acertados.
					iv.setId(generateViewId());
					iv.setImageDrawable(getResources().getDrawable(R.drawable.memory_carta01));

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, 1);
					params.setMargins(5, 5, 5, 5);
					params.gravity = Gravity.CENTER;
					iv.setLayoutParams(params);
					
					int id = iv.getId();
					
					this.acertados.put(id, false);
					this.resultados.put(id, resultado[i][j]);
					View.OnClickListener oc = new View.OnClickListener() {

					   @Override
					   public void onClick(View v) {
						  // Matched cards and all clicks during the delayed check are ignored.
						  boolean acertado = acertados.get(v.getId());
						  if(!acertado && !bloqueado){
							  drawable_clickeado = resultados.get(v.getId());
							  // Mostramos la imagen de la carta y arrancamos su animación.
							  ((ImageView) v).setImageDrawable(getResources().getDrawable(drawable_clickeado));
							  // This cast requires every card image to be an AnimationDrawable;
							  // any other drawable throws ClassCastException.
							  AnimationDrawable frameAnimation = (AnimationDrawable) ((ImageView)v).getDrawable();
							  frameAnimation.start();
							  
							  // First card of a pair: remember it and wait for a second.
							  if(ultimoClick==0){
								  ultimoClick = drawable_clickeado;
								  ultimoIv = ((ImageView) v);
							  }
							  else{
								  //Ya se ha clickado un imageview.
								  penultimoIv = ultimoIv;
								  // Second card: keep both views so the delayed check can compare
								  // or hide them, and block further clicks.
								  ultimoIv = ((ImageView) v);
								  bloqueado = true;
								    
								  // The one-second delay lets the player see both faces before
								  // they are hidden or cleared.
								  mHandler.postDelayed(new Runnable() { 
								        @Override 
								        public void run() { 
								            //Las cartas son diferentes
									        if(penultimoIv.getId() != ultimoIv.getId()){ 
								              //Las imagenes son iguales
								              if(drawable_clickeado == ultimoClick){
								            	  // Two different cards with the same image: both are
								            	  // marked matched and drawn transparent, so later
								            	  // clicks on them do nothing.
								            	  acertados.put(ultimoIv.getId(), true); 
								            	  acertados.put(penultimoIv.getId(), true);
								            	  ultimoIv.setImageDrawable(getResources().getDrawable(R.drawable.memory_carta_transparente));
								            	  penultimoIv.setImageDrawable(getResources().getDrawable(R.drawable.memory_carta_transparente));            	  
								            	  
								            	  // Only after a match can the board become complete,
								            	  // so the end check runs here.
								            	  if(esFinal()){
								            		 
							            		  	cronometro.stop();	
							            		  	
							            		    c.cargarInterstitialOp(Memory_nuevoNivel.this);
													
							            		  	// Elapsed milliseconds; for example, base 5000 and
							            		  	// now 47000 give 42000, which addScore stores.
							            		  	long tiempo =  SystemClock.elapsedRealtime() - cronometro.getBase();
													addScore(tiempo, nivel);
													Memory_fin_nivel dialog =  new Memory_fin_nivel(context,R.layout.memory_fin_nivel,nivel); 
													dialog.show();
												}

								              }
								              //Las imagenes no son iguales
								              else{
								            	  // Different images: both cards are turned face down
								            	  // again.
								            	  ultimoIv.setImageDrawable(getResources().getDrawable(R.drawable.memory_carta01));
								            	  penultimoIv.setImageDrawable(getResources().getDrawable(R.drawable.memory_carta01));           	  
								              }
								            }
								            //Se ha pulsado dos veces la misma carta
								            else{
								            	// The same card was clicked twice; it flips back
								            	// face down unmatched.
								            	ultimoIv.setImageDrawable(getResources().getDrawable(R.drawable.memory_carta01));
								            	penultimoIv.setImageDrawable(getResources().getDrawable(R.drawable.memory_carta01));  
								            }
							                    							              
							                // Clearing these lets the next click start a new pair.
							                ultimoClick = 0;
							                bloqueado = false;
							                
								        } 
								    }, 1000); 
							  }
						  }
					   }
					};
					
					iv.setOnClickListener(oc);
					ll.addView(iv ,0);
				}
				layout.addView(ll,0);
			}
			
		}
		else{
			// Reached when construirNivel returns null; the activity closes instead of showing an
			// empty board.
			Toast.makeText(this, "Error obteniendo el nivel",
					     Toast.LENGTH_SHORT).show(); 
			this.finish();
		}
    	
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to Memory_main and closes this level.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens Memory_main and finishes this level, and the event is still passed on to
			// super.
			Intent intent = new Intent(getApplicationContext(), Memory_main.class);
	        this.startActivity(intent);
			this.esta.finish();
		}
	 
	    return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns true only if no card is unmatched, which includes an empty map.
	 */
	public boolean esFinal(){
		Boolean result = true;
		for (Map.Entry<Integer, Boolean> e : this.acertados.entrySet()) 
		{
		    if(!e.getValue()){
		    	result = false;
		    	break;
		    }
		}
		return result;
	}
	
	
	/**
	 * Keeps at most five times per level, where lower is better, stored unsorted as a serialized
	 * list under "puntuacion-<nivel>". Memory_puntuaciones reads the same key.
	 */
	public void addScore(Long t, int nivel) {
		// Almacenador para las puntuaciones.
		SharedPreferences m = getSharedPreferences("Puntuaciones",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = m.edit();

		// Leemos las puntuaciones actuales.
		String str = m.getString("puntuacion-" + nivel,
				ObjectSerializer.serialize(new ArrayList<Long>()));
		// Modificamos nuestro array con la nueva puntuación y la almacenamos en
		// las shared preferences.
		ArrayList<Long> scores = (ArrayList<Long>) ObjectSerializer.deserialize(str);

		// Fallback to an empty list when deserialize yields null.
		if (scores == null) {
			scores = new ArrayList<Long>();
		}
		// Añadir un score, si alguno es peor que el nuestro quitaremos el peor y
		// añadiremos el nuestro.
		if (scores.size() >= 5) {

			// menor records whether t beats any stored time, and mayor is the index of the slowest
			// one. For example, [10,20,30,40,50] with t=25 removes 50 and appends 25.
			boolean menor = false;
			int mayor = 0;
			for (int i = 0; i < scores.size(); i++) {
				// Comprobamos si alguna es mayor
				if (t < scores.get(i)) {
					menor = true;
				}
				// Obtenemos la puntuacion más grande
				if (scores.get(i) > scores.get(mayor)) {
					mayor = i;
				}
			}
			// If t beats none of the five, nothing is written.
			if (menor) {
				scores.remove(mayor);
				scores.add(t);
				try {
					editor.putString("puntuacion-" + nivel,
							ObjectSerializer.serialize(scores));
				} catch (Exception e) {
					e.printStackTrace();
				}
				editor.commit();
			}

		} else {
			// Below five entries every time is kept, whatever its value.
			scores.add(t);
			try {
				editor.putString("puntuacion-" + nivel,
						ObjectSerializer.serialize(scores));
			} catch (Exception e) {
				e.printStackTrace();
			}
			editor.commit();
		}

	}
	
	 
	/**
	 * Lock-free id generator: compareAndSet retries if another thread advanced the counter between
	 * the read and the update.
	 */
	public static int generateViewId() {
	        for (;;) {
	            final int result = sNextGeneratedId.get();
	            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
	            int newValue = result + 1;
	            // For example, when result is 0x00FFFFFF it is returned and the counter wraps to
	            // 1.
	            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
	            if (sNextGeneratedId.compareAndSet(result, newValue)) {
	                return result;
	            }
	        }
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Lets Sonidos pause sound while the level is off screen; onResume restarts it.
		Sonidos.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Sonidos.onResume();
	}	 
	 
		
}

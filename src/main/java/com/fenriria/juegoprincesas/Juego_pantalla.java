/*
 * Runs one timed round of a puzzle: a random target made of four pieces, one from each of the
 * categories a, b, c and d, is drawn on a small surface, and the player rebuilds it on a large
 * surface by tapping up to twelve menu buttons. Each tap puts a piece in the slot named by its
 * letter and then compares the player's four piece names with the target's. A full match counts an
 * egg and, after 500 ms, either opens the continue screen or builds a new target and menu. A
 * one-second countdown runs alongside; the active flag holds it still while the activity is
 * paused, and at zero it opens the retry or score screen. The level comes in as an intent extra,
 * and the menu size, egg goal and seconds come from Juego_cargador.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

public class Juego_pantalla extends Activity {
	
	/**
	 * Passed to both surfaces as their number of object slots, matching the four piece categories.
	 */
	public static final int NUM_TRAZOS = 4;
	public static final int NUM_COLORES = 6;
	
	private Juego_SurfaceView sv; 
	private Juego_SurfaceView sv_mini;
	
	private int nivel;
	/**
	 * Seconds left; actualizarTiempo lowers it by one each second while active.
	 */
	private int tiempo;
	/**
	 * Egg goal for the level; a value above zero shows as "done/goal", otherwise only the count is
	 * shown.
	 */
	private int huevos;
	private int huevos_completos;
	private TextView texto_tiempo;
	private TextView texto_huevos;
	/**
	 * True between onResume and onPause; the clock only counts down, and the delayed level-end
	 * move only happens, while it is set.
	 */
	private boolean active;
	private MediaPlayer sonido_acierto;
	private MediaPlayer sonido_fallo;
	
	/**
	 * Refers to this activity so the anonymous listeners and runnables can start intents and look
	 * up resources.
	 */
	private Juego_pantalla esta;
	
	/**
	 * Zero-based index per category of the target's pieces, set by nuevoHuevo and read by
	 * cargarHuevoMini and generarObjetosMenu.
	 */
	private int[] colores_huevo;
	/**
	 * Target resource names per slot, such as "juego_b3", compared against objetos_usuario on
	 * every tap.
	 */
	private String[] objetos_muestra;
	/**
	 * Resource name the player placed in each slot; "" marks an empty slot.
	 */
	private String[] objetos_usuario;
	/**
	 * Menu item names without the "juego_" prefix, such as "c2"; it holds the four correct pieces
	 * plus distractors, in shuffled order, one per button.
	 */
	private String[] objetos_menu;
	/**
	 * Slot written by the last tap; getTrazoActual only returns 0 to 3, so the taps' "below 4"
	 * check holds after any tap.
	 */
	private int trazo_actual;
	private ImageView boton1,boton2,boton3,boton4, boton5,boton6,boton7,boton8, boton9,boton10,boton11,boton12;
	
	private ImageView pause;
	private ImageView info;
	/**
	 * The four player slots on sv, created once; taps only swap their images.
	 */
	private Juego_ObjetoSV[] trazos;
	/**
	 * Target slots on sv_mini, rebuilt with new objects for each target.
	 */
	private Juego_ObjetoSV[] trazos_mini;
	
	/**
	 * Number of unlocked pieces per category, read from preferences with a default of 3; these
	 * bound both the target picks and the distractor list.
	 */
	private int coronas_desbloqueadas;
	private int cuerpos_desbloqueados;
	private int faldas_desbloqueadas;
	private int guantes_desbloqueados;
	private int num_objetos_desbloqueados;
	
	private SharedPreferences prefs;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.juego_pantalla_princesas);
		
	    esta = this;
	    
	    // Both arrays start with empty strings, so the equals checks in aumentarActual never meet
	    // null, and an empty slot never matches a target name, since target names always begin
	    // with "juego_".
	    objetos_muestra = new String[4];
	    objetos_muestra[0] = "";
	    objetos_muestra[1] = "";
	    objetos_muestra[2] = "";
	    objetos_muestra[3] = "";
	    
	    objetos_usuario = new String[4];
	    objetos_usuario[0] = "";
	    objetos_usuario[1] = "";
	    objetos_usuario[2] = "";
	    objetos_usuario[3] = "";
	    
	    // The unlocked counts must be loaded before nuevoHuevo runs below, because they are the
	    // ranges of its random picks.
	    prefs = getSharedPreferences("reto-huevos",MODE_PRIVATE);
	    coronas_desbloqueadas = 
	    		prefs.getInt("coronas",3);
	    cuerpos_desbloqueados = 
	    		prefs.getInt("cuerpos",3);
	    faldas_desbloqueadas = 
	    		prefs.getInt("faldas",3);
	    guantes_desbloqueados = 
	    		prefs.getInt("guantes",3);
		
		
		Intent i = getIntent();
		Bundle extras = i.getExtras();
		
		// The starting intent must carry an int "nivel" extra; menu size, egg goal and time all
		// derive from it.
		nivel = extras.getInt("nivel");
		num_objetos_desbloqueados = Juego_cargador.numObjetos(nivel);
		huevos = Juego_cargador.getNumHuevos(nivel);
		tiempo = Juego_cargador.getSegundos(nivel);
		
		huevos_completos = 0;
		
		sonido_fallo = MediaPlayer.create(this, R.raw.fallo);
		sonido_acierto = MediaPlayer.create(this, R.raw.acierto);
		
		
		texto_tiempo = (TextView)findViewById(R.id.tiempo);
		texto_huevos = (TextView)findViewById(R.id.huevos);
		
		// With a goal of 5 the counter starts as "0/5"; with no goal it shows "0".
		texto_tiempo.setText(""+ tiempo);
		if(huevos>0){
			texto_huevos.setText(huevos_completos+"/"+huevos);
		}else{
			texto_huevos.setText("0");
		}
		
		// The large surface holds the player's pieces; the small one below it shows the target.
		sv = new Juego_SurfaceView(this, R.drawable.juego_basehuevo2, NUM_TRAZOS);
		LinearLayout ll = (LinearLayout)findViewById(R.id.sv);
		sv.setBackgroundResource(R.drawable.comun_transparencia);
		ll.addView(sv);
		
		sv_mini = new Juego_SurfaceView(this, R.drawable.juego_basehuevo1, NUM_TRAZOS);
		LinearLayout ll_mini = (LinearLayout)findViewById(R.id.sv_mini);
		sv_mini.setBackgroundColor(0);
		ll_mini.addView(sv_mini);
		
		// The target must exist before cargarHuevoMini and generarObjetosMenu, which both read
		// colores_huevo.
		colores_huevo = nuevoHuevo();
		
		// generarObjetosMenu always fills indices 0 to 3, so the level must give at least four
		// menu items.
		objetos_menu = new String[num_objetos_desbloqueados];
		
		trazo_actual = 0;
		// Transparent placeholders make the four slots drawable before any piece is chosen.
		trazos = new Juego_ObjetoSV[4];
		trazos[0] = new Juego_ObjetoSV(this, 0, 0, 100, 100, R.drawable.comun_transparencia);
		trazos[1] = new Juego_ObjetoSV(this, 0, 0, 100, 100, R.drawable.comun_transparencia);
		trazos[2] = new Juego_ObjetoSV(this, 0, 0, 100, 100, R.drawable.comun_transparencia);
		trazos[3] = new Juego_ObjetoSV(this, 0, 0, 100, 100, R.drawable.comun_transparencia);
		sv.setObjeto(0,trazos[0]);
		sv.setObjeto(1,trazos[1]);
		sv.setObjeto(2,trazos[2]);
		sv.setObjeto(3,trazos[3]);
		
		trazos_mini = new Juego_ObjetoSV[4];
		
		cargarHuevoMini();
		
		boton1 = (ImageView)findViewById(R.id.boton1);
		boton2 = (ImageView)findViewById(R.id.boton2);
		boton3 = (ImageView)findViewById(R.id.boton3);
		boton4 = (ImageView)findViewById(R.id.boton4);
		boton5 = (ImageView)findViewById(R.id.boton5);
		boton6 = (ImageView)findViewById(R.id.boton6);
		boton7 = (ImageView)findViewById(R.id.boton7);
		boton8 = (ImageView)findViewById(R.id.boton8);
		boton9 = (ImageView)findViewById(R.id.boton9);
		boton10 = (ImageView)findViewById(R.id.boton10);
		boton11 = (ImageView)findViewById(R.id.boton11);
		boton12 = (ImageView)findViewById(R.id.boton12);
		
		info = (ImageView)findViewById(R.id.info);
		pause = (ImageView)findViewById(R.id.pause);
		
		// Runs after the button lookups because it ends in cargarMenu, which sets the button
		// images.
		generarObjetosMenu();

		info.setOnClickListener(new OnClickListener() {	    	   
	        public void onClick(View v) {
	        	Intent intent = new Intent(esta, Juego_Ayuda.class);
				esta.startActivity(intent);
	        }
	    });
		
		pause.setOnClickListener(new OnClickListener() {	    	   
	        public void onClick(View v) {
	        	Intent intent = new Intent(esta, Juego_Pause.class);
				esta.startActivity(intent);
	        }
	    });
		
		// Button N uses objetos_menu[N-1]; the item's letter picks the slot, so tapping "c3" puts
		// "juego_c3" in slot 2 and replaces whatever piece was there, then the match is checked
		// and the surface redrawn.
		boton1.setOnClickListener(new OnClickListener() {	    	   
	        public void onClick(View v) {
	        	if(trazo_actual<4)
   			   	{
	        		int id = esta.getResources().getIdentifier("juego_" + objetos_menu[0], "drawable", esta.getPackageName());
	        		trazo_actual = getTrazoActual("juego_" + objetos_menu[0]);
	        		trazos[trazo_actual].cambiarImg(id);
	        		objetos_usuario[trazo_actual]="juego_" + objetos_menu[0];
	        		aumentarActual(0);
	        		sv.invalidate();
	        	}
	        }
	    });
		boton2.setOnClickListener(new OnClickListener() {	    	   
	        public void onClick(View v) {
	        	if(trazo_actual<4)
   			   	{
	        		int id = esta.getResources().getIdentifier("juego_" + objetos_menu[1], "drawable", esta.getPackageName());
	        		trazo_actual = getTrazoActual("juego_" + objetos_menu[1]);
	        		trazos[trazo_actual].cambiarImg(id);
	        		objetos_usuario[trazo_actual]="juego_" + objetos_menu[1];
	        		aumentarActual(1);
	        		sv.invalidate();
	        	}
	        }
	    });
		boton3.setOnClickListener(new OnClickListener() {	    	   
	        public void onClick(View v) {
	        	if(trazo_actual<4)
   			   	{
	        		int id = esta.getResources().getIdentifier("juego_" + objetos_menu[2], "drawable", esta.getPackageName());
	        		trazo_actual = getTrazoActual("juego_" + objetos_menu[2]);
	        		trazos[trazo_actual].cambiarImg(id);
	        		objetos_usuario[trazo_actual]="juego_" + objetos_menu[2];
	        		aumentarActual(2);
	        		sv.invalidate();
	        	}
	        }
	    });
		boton4.setOnClickListener(new OnClickListener() {	    	   
	        public void onClick(View v) {
	        	if(trazo_actual<4)
	        	{
			        int id = esta.getResources().getIdentifier("juego_" + objetos_menu[3], "drawable", esta.getPackageName());
			        trazo_actual = getTrazoActual("juego_" + objetos_menu[3]);
			        trazos[trazo_actual].cambiarImg(id);
			        objetos_usuario[trazo_actual]="juego_" + objetos_menu[3];
			        aumentarActual(3);
			        sv.invalidate();
	        	}
	        }
	    });
		boton5.setOnClickListener(new OnClickListener() {	    	   
	        public void onClick(View v) {
	        	if(trazo_actual<4)
   			   	{
	        		int id = esta.getResources().getIdentifier("juego_" + objetos_menu[4], "drawable", esta.getPackageName());
	        		trazo_actual = getTrazoActual("juego_" + objetos_menu[4]);
	        		trazos[trazo_actual].cambiarImg(id);
	        		objetos_usuario[trazo_actual]="juego_" + objetos_menu[4];
	        		aumentarActual(4);
	        		sv.invalidate();
	        	}
	        }
	    });
		// Buttons 6 to 12 also check that the menu has an entry at their index, since the menu
		// size depends on the level.
		boton6.setOnClickListener(new OnClickListener() {	    	   
	        public void onClick(View v) {
	        	if(trazo_actual<4 && num_objetos_desbloqueados>5)
   			   	{
	        		int id = esta.getResources().getIdentifier("juego_" + objetos_menu[5], "drawable", esta.getPackageName());
	        		trazo_actual = getTrazoActual("juego_" + objetos_menu[5]);
	        		trazos[trazo_actual].cambiarImg(id);
	        		objetos_usuario[trazo_actual]="juego_" + objetos_menu[5];
	        		aumentarActual(5);
	        		sv.invalidate();
	        	}
	        }
	    });
		boton7.setOnClickListener(new OnClickListener() {	    	   
	        public void onClick(View v) {
	        	if(trazo_actual<4 && num_objetos_desbloqueados>6)
   			   	{
	        		int id = esta.getResources().getIdentifier("juego_" + objetos_menu[6], "drawable", esta.getPackageName());
	        		trazo_actual = getTrazoActual("juego_" + objetos_menu[6]);
	        		trazos[trazo_actual].cambiarImg(id);
	        		objetos_usuario[trazo_actual]="juego_" + objetos_menu[6];
	        		aumentarActual(6);
	        		sv.invalidate();
	        	}
	        }
	    });
		boton8.setOnClickListener(new OnClickListener() {	    	   
	        public void onClick(View v) {
	        	if(trazo_actual<4 && num_objetos_desbloqueados>7)
   			   	{
	        		int id = esta.getResources().getIdentifier("juego_" + objetos_menu[7], "drawable", esta.getPackageName());
	        		trazo_actual = getTrazoActual("juego_" + objetos_menu[7]);
	        		trazos[trazo_actual].cambiarImg(id);
	        		objetos_usuario[trazo_actual]="juego_" + objetos_menu[7];
	        		aumentarActual(7);
	        		sv.invalidate();
	        	}
	        }
	    });
		boton9.setOnClickListener(new OnClickListener() {	    	   
	        public void onClick(View v) {
	        	if(trazo_actual<4 && num_objetos_desbloqueados>8)
   			   	{
	        		int id = esta.getResources().getIdentifier("juego_" + objetos_menu[8], "drawable", esta.getPackageName());
	        		trazo_actual = getTrazoActual("juego_" + objetos_menu[8]);
	        		trazos[trazo_actual].cambiarImg(id);
	        		objetos_usuario[trazo_actual]="juego_" + objetos_menu[8];
	        		aumentarActual(8);
	        		sv.invalidate();
	        	}
	        }
	    });
		boton10.setOnClickListener(new OnClickListener() {	    	   
	        public void onClick(View v) {
	        	if(trazo_actual<4 && num_objetos_desbloqueados>9)
   			   	{
	        		int id = esta.getResources().getIdentifier("juego_" + objetos_menu[9], "drawable", esta.getPackageName());
	        		trazo_actual = getTrazoActual("juego_" + objetos_menu[9]);
	        		trazos[trazo_actual].cambiarImg(id);
	        		objetos_usuario[trazo_actual]="juego_" + objetos_menu[9];
	        		aumentarActual(9);
	        		sv.invalidate();
	        	}
	        }
	    });
		boton11.setOnClickListener(new OnClickListener() {	    	   
	        public void onClick(View v) {
	        	if(trazo_actual<4 && num_objetos_desbloqueados>10)
   			   	{
	        		int id = esta.getResources().getIdentifier("juego_" + objetos_menu[10], "drawable", esta.getPackageName());
	        		trazo_actual = getTrazoActual("juego_" + objetos_menu[10]);
	        		trazos[trazo_actual].cambiarImg(id);
	        		objetos_usuario[trazo_actual]="juego_" + objetos_menu[10];
	        		aumentarActual(10);
	        		sv.invalidate();
	        	}
	        }
	    });
		boton12.setOnClickListener(new OnClickListener() {	    	   
	        public void onClick(View v) {
	        	if(trazo_actual<4 && num_objetos_desbloqueados>11)
   			   	{
	        		int id = esta.getResources().getIdentifier("juego_" + objetos_menu[11], "drawable", esta.getPackageName());
	        		trazo_actual = getTrazoActual("juego_" + objetos_menu[11]);
	        		trazos[trazo_actual].cambiarImg(id);
	        		objetos_usuario[trazo_actual]="juego_" + objetos_menu[11];
	        		aumentarActual(11);
	        		sv.invalidate();
	        	}
	        }
	    });
		
		
		// The first call lowers the time at once, so a 60-second level shows 59 as soon as the
		// screen opens.
		active=true;
		actualizarTiempo();
	}
	
	/**
	 * Index 6 is the first character after the six-character "juego_" prefix; "juego_b4" gives 1,
	 * and any letter other than a to d falls back to slot 0.
	 */
	public int getTrazoActual(String id_recurso)
	{
		switch(id_recurso.charAt(6))
		{
			case 'a':
				return 0;
			case 'b':
				return 1;
			case 'c':
				return 2;
			case 'd':
				return 3;
		}
		return 0;
	}
	
	public void aumentarActual(int color)
	{
		Log.d("","aaa" + objetos_usuario.toString());
		Log.d("","aaa" + objetos_muestra.toString());
		
		// All four slots must match; a slot still holding "" can never equal a target name, so a
		// partly built egg never counts.
		if(objetos_usuario[0].equals(objetos_muestra[0]) && 
				objetos_usuario[1].equals(objetos_muestra[1]) &&
				objetos_usuario[2].equals(objetos_muestra[2]) &&
				objetos_usuario[3].equals(objetos_muestra[3])){
			huevos_completos++;
			// The pieces are cleared at once, so a tap within the next 500 ms doesn't count this egg
			// again.
			objetos_usuario[0] = objetos_usuario[1] = objetos_usuario[2] = objetos_usuario[3] = "";
			
			// With a goal of 5, the fifth match leads to Juego_Continuar; with a goal of 0 the
			// first match does, and with a negative goal this branch is never taken, so eggs keep
			// coming until time runs out.
			if(huevos_completos>=huevos && huevos>=0){
				
				Handler handler = new Handler();
				// The 500 ms delay leaves the finished egg on screen; if the activity was paused
				// in the meantime, the move is skipped.
				handler.postDelayed(new Runnable() {
					public void run() {
						if(active){
							Intent intent = new Intent(esta, Juego_Continuar.class);
							intent.putExtra("nivel", nivel);
							esta.startActivity(intent);
							esta.finish();
						}
					}
				}, 500);
			}else{
				
				Handler handler = new Handler();
				// Order matters here: nuevoHuevo must set the new target before cargarHuevoMini
				// draws it and generarObjetosMenu builds a menu around it.
				handler.postDelayed(new Runnable() {
					public void run() {
						trazo_actual = 0;
				  		borrarHuevo();
				  		colores_huevo = nuevoHuevo();
				  		cargarHuevoMini();
				  		generarObjetosMenu();
						
						if(huevos>0){
							texto_huevos.setText(huevos_completos+"/"+huevos);
						}else{
							texto_huevos.setText(""+huevos_completos);
						}
					}
				}, 500);
			}	
		}
	}

	/**
	 * Each call schedules the next one on a new main-thread Handler; while paused it keeps
	 * rescheduling without lowering the time.
	 */
	public void actualizarTiempo(){
		// A finished level or a back press ends the loop.
		if(isFinishing()) return;
		if(active) 
		{
			tiempo--;
			texto_tiempo.setText(""+ tiempo);
		}
		
		// Time can only reach zero while active, since it is only lowered then, so the end screens
		// open from an active state.
		if(tiempo>0){
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
			  public void run() {
			    actualizarTiempo();
			  }
			}, 1000);
		}else{
			if(active)
			{
				// Levels with a goal count running out of time as a loss and open the retry
				// screen; levels without one open the score screen with the number of eggs made.
				if(huevos>0){
					Intent intent = new Intent(esta, Juego_Reintentar.class);
					intent.putExtra("nivel", nivel);
					esta.startActivity(intent);
					esta.finish();
				}else{
					Intent intent = new Intent(esta, Juego_Puntuacion.class);
					intent.putExtra("nivel", nivel);
					intent.putExtra("huevos", huevos_completos);
					esta.startActivity(intent);
					esta.finish();
				}
			}
		}
	}
	
	/**
	 * Only the images are reset here; the placed names in objetos_usuario are cleared by
	 * cargarHuevoMini, which the next-egg runnable calls right after.
	 */
	public void borrarHuevo()
	{
		trazo_actual=0;
		trazos[0].cambiarImg(R.drawable.comun_transparencia);
		trazos[1].cambiarImg(R.drawable.comun_transparencia);
		trazos[2].cambiarImg(R.drawable.comun_transparencia);
		trazos[3].cambiarImg(R.drawable.comun_transparencia);
		sv.invalidate();
	}
	
	public void cargarHuevoMini()
	{
		// getResDrawable takes the slot number 1 to 4 and the zero-based index, so slot 3 with
		// index 1 draws "juego_c2".
		trazos_mini[0] = new Juego_ObjetoSV(this, 0 , 0, 100, 100, getResDrawable(1,colores_huevo[0]));
		trazos_mini[1] = new Juego_ObjetoSV(this, 0 , 0, 100, 100, getResDrawable(2,colores_huevo[1]));
		trazos_mini[2] = new Juego_ObjetoSV(this, 0 , 0, 100, 100, getResDrawable(3,colores_huevo[2]));
		trazos_mini[3] = new Juego_ObjetoSV(this, 0 , 0, 100, 100, getResDrawable(4,colores_huevo[3]));
		
		sv_mini.setObjeto(0,trazos_mini[0]);
		sv_mini.setObjeto(1,trazos_mini[1]);
		sv_mini.setObjeto(2,trazos_mini[2]);
		sv_mini.setObjeto(3,trazos_mini[3]);
		sv_mini.invalidate();
		
		// Clearing the placed names here keeps the new target from matching pieces left over from
		// the previous one.
		objetos_usuario[0] = "";
		objetos_usuario[1] = "";
		objetos_usuario[2] = "";
		objetos_usuario[3] = "";
	}

	/**
	 * Button images use the "juego_b" prefix, so item "a2" shows "juego_ba2" while the piece it
	 * places is "juego_a2"; buttons past the menu size keep their previous background.
	 */
	public void cargarMenu()
	{
		for(int i=0;i<num_objetos_desbloqueados;i++)
		{
			switch(i)
			{
				case 0:
					boton1.setBackgroundResource(esta.getResources().getIdentifier("juego_b" + objetos_menu[i], "drawable", esta.getPackageName()));
					break;
				case 1:
					boton2.setBackgroundResource(esta.getResources().getIdentifier("juego_b" + objetos_menu[i], "drawable", esta.getPackageName()));
					break;
				case 2:
					boton3.setBackgroundResource(esta.getResources().getIdentifier("juego_b" + objetos_menu[i], "drawable", esta.getPackageName()));
					break;
				case 3:
					boton4.setBackgroundResource(esta.getResources().getIdentifier("juego_b" + objetos_menu[i], "drawable", esta.getPackageName()));
					break;
				case 4:
					boton5.setBackgroundResource(esta.getResources().getIdentifier("juego_b" + objetos_menu[i], "drawable", esta.getPackageName()));
					break;
				case 5:
					boton6.setBackgroundResource(esta.getResources().getIdentifier("juego_b" + objetos_menu[i], "drawable", esta.getPackageName()));
					break;
				case 6:
					boton7.setBackgroundResource(esta.getResources().getIdentifier("juego_b" + objetos_menu[i], "drawable", esta.getPackageName()));
					break;
				case 7:
					boton8.setBackgroundResource(esta.getResources().getIdentifier("juego_b" + objetos_menu[i], "drawable", esta.getPackageName()));
					break;
				case 8:
					boton9.setBackgroundResource(esta.getResources().getIdentifier("juego_b" + objetos_menu[i], "drawable", esta.getPackageName()));
					break;
				case 9:
					boton10.setBackgroundResource(esta.getResources().getIdentifier("juego_b" + objetos_menu[i], "drawable", esta.getPackageName()));
					break;
				case 10:
					boton11.setBackgroundResource(esta.getResources().getIdentifier("juego_b" + objetos_menu[i], "drawable", esta.getPackageName()));
					break;
				case 11:
					boton12.setBackgroundResource(esta.getResources().getIdentifier("juego_b" + objetos_menu[i], "drawable", esta.getPackageName()));
					break;
			}
		}
	}
	
	public void generarObjetosMenu()
	{
		// Indices are stored zero-based and names one-based: an index of {0,2,1,0} gives "a1",
		// "b3", "c2", "d1".
		objetos_menu[0]="a" + (colores_huevo[0]+1);
		objetos_menu[1]="b" + (colores_huevo[1]+1);
		objetos_menu[2]="c" + (colores_huevo[2]+1);
		objetos_menu[3]="d" + (colores_huevo[3]+1);
		
		int total_desbloqueados=0;
		total_desbloqueados = coronas_desbloqueadas + cuerpos_desbloqueados + faldas_desbloqueadas + guantes_desbloqueados;
		String[] distractores; 
		// Exactly one piece per category matches the target and is skipped, so the other pieces
		// fill exactly total minus 4 places; with 3 unlocked per category that is 12 pieces and 8
		// distractors.
		distractores = new String[total_desbloqueados-4];
		
		int a=1;
		int b=1;
		int c=1;
		int d=1;
		int w=0;
		
		// The loop index walks the categories in ranges: the first coronas_desbloqueadas steps
		// make a1, a2 and so on, the next cuerpos_desbloqueados steps make b1 onward, then c, then
		// d.
		for(int i=0;i<total_desbloqueados;i++)
		{
			String nuevo_item;
			if(i<coronas_desbloqueadas)
			{
				nuevo_item="a" + a;
				a++;
				if(nuevo_item.equals(objetos_menu[0]))
				{
				}
				else
				{
					distractores[w]=nuevo_item;
					w++;
				}
			}
			else
			{
				if(i<coronas_desbloqueadas+cuerpos_desbloqueados)
				{
					nuevo_item="b" + b;
					b++;
					if(nuevo_item.equals(objetos_menu[1]))
					{
					}
					else
					{
						distractores[w]=nuevo_item;
						w++;
					}
				}
				else
				{
					if(i<coronas_desbloqueadas+cuerpos_desbloqueados+faldas_desbloqueadas)
					{
						nuevo_item="c" + c;
						c++;
						if(nuevo_item.equals(objetos_menu[2]))
						{
						}
						else
						{
							distractores[w]=nuevo_item;
							w++;
						}
					}
					else
					{
						nuevo_item="d" + d;
						d++;
						if(nuevo_item.equals(objetos_menu[3]))
						{
						}
						else
						{
							distractores[w]=nuevo_item;
							w++;
						}
					}
				}
			}
			
		}
		// Shuffling first and then taking the front entries gives a random subset of
		// num_objetos_desbloqueados minus 4 distractors, which must not be more than the
		// distractors available.
		shuffleArray(distractores);
		
		for(int i=4;i<num_objetos_desbloqueados;i++){
			objetos_menu[i]=distractores[i-4];
		}
		
		// The final shuffle moves the four correct pieces to random buttons.
		shuffleArray(objetos_menu);
		cargarMenu();
	}
	
	/**
	 * A slot outside 1 to 4 leaves the letter empty; getIdentifier returns 0 when no drawable has
	 * the built name.
	 */
	public int getResDrawable(int trazo,int color)
	{
		String letra="";
		switch(trazo)
		{
			case 1:
				letra="a";
			break;
			case 2:
				letra="b";
			break;
			case 3:
				letra="c";
			break;
			case 4:
				letra="d";
			break;
		}
		color++;
		int resColor = esta.getResources().getIdentifier("juego_" + letra + color, "drawable", esta.getPackageName());
		return resColor;
	}
	
	/**
	 * Fisher–Yates shuffle: each position from the end down swaps with a random index from 0 to
	 * itself, so every order is equally likely.
	 */
	static void shuffleArray(String[] ar)
	  {
	    Random rnd = new Random();
	    for (int i = ar.length - 1; i > 0; i--)
	    {
	      int index = rnd.nextInt(i + 1);
	      String a = ar[index];
	      ar[index] = ar[i];
	      ar[i] = a;
	    }
	  }
	
	public int[] nuevoHuevo()
	{
		int[] colores;
		colores = new int[4];
	
		// Truncating Math.random() times n gives 0 to n-1; with 3 unlocked, 0.7 × 3 = 2.1 gives
		// index 2 and the name "juego_a3".
		colores[0] = (int)(Math.random()*coronas_desbloqueadas);
		objetos_muestra[0] = "juego_a"+(colores[0]+1);
		
		colores[1] = (int)(Math.random()*cuerpos_desbloqueados);
		objetos_muestra[1] = "juego_b"+(colores[1]+1);
		
		colores[2] = (int)(Math.random()*faldas_desbloqueadas);
		objetos_muestra[2] = "juego_c"+(colores[2]+1);
		
		colores[3] = (int)(Math.random()*guantes_desbloqueados);
		objetos_muestra[3] = "juego_d"+(colores[3]+1);
		
		// Besides returning the indices, the call has already rewritten objetos_muestra, so the
		// target names and indices always change together.
		return colores;
	}
	
	@Override
	public void onBackPressed() {
	    // Finishing before starting the menu makes isFinishing true, which stops the countdown
	    // loop at its next call.
	    esta.finish();
		Intent intent = new Intent(esta,Menu.class);
		esta.startActivity(intent);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Clearing the flag pauses the countdown and blocks the delayed move to the continue
		// screen while another activity, such as help or pause, is on top.
		active=false;
		Sonidos.onPause(this);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		active=true;
		Sonidos.onResume();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// The two players from onCreate are released here; create can return null, so each is
		// checked first.
		if(sonido_fallo!=null) sonido_fallo.release();
		if(sonido_acierto!=null) sonido_acierto.release();
	}

}

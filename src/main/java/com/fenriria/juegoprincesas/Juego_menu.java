/*
 * Shows the first page of the level selector, with buttons for levels 1 to 16. The level reached
 * is read once from the "reto-huevos" preferences and decides which buttons are lit and which taps
 * start Juego_pantalla with the chosen level. Other controls open Juego_logros or move to the
 * second page, Juego_menu2, and back returns to Menu.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Juego_menu extends Activity {
	/**
	 * Kept so the anonymous listeners can use this activity as the Intent context and finish it.
	 */
	private Juego_menu esta;
	private SharedPreferences prefs;
	private int nivel;
	private ImageView boton_logros;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        	// requestWindowFeature has to run before setContentView, or Android throws.
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.juego_menu_pag);
 	
		esta = this;
	    prefs = getSharedPreferences("reto-huevos", MODE_PRIVATE);
		// Read only here, so lighting and unlock checks use the level stored when the screen was
		// created; with nothing stored it is 1, so only level 1 opens.
		nivel = prefs.getInt("nivel", 1);
		
		boton_logros = (ImageView) findViewById(R.id.boton_logros);
		boton_logros.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This menu stays open beneath the achievements screen, unlike the level and page
				// buttons, which finish it first.
				Intent i = new Intent(esta, Juego_logros.class);
		        esta.startActivity(i);
		    }
		});
		
		
		LinearLayout p1 = (LinearLayout) findViewById(R.id.boton1);
		LinearLayout p2 = (LinearLayout) findViewById(R.id.boton2);
	    LinearLayout p3 = (LinearLayout) findViewById(R.id.boton3);
	    LinearLayout p4 = (LinearLayout) findViewById(R.id.boton4);
	    LinearLayout p5 = (LinearLayout) findViewById(R.id.boton5);
	    LinearLayout p6 = (LinearLayout) findViewById(R.id.boton6);
	    LinearLayout p7 = (LinearLayout) findViewById(R.id.boton7);
	    LinearLayout p8 = (LinearLayout) findViewById(R.id.boton8);
	    LinearLayout p9 = (LinearLayout) findViewById(R.id.boton9);
	    LinearLayout p10 = (LinearLayout) findViewById(R.id.boton10);
	    LinearLayout p11 = (LinearLayout) findViewById(R.id.boton11);
	    LinearLayout p12 = (LinearLayout) findViewById(R.id.boton12);
	    LinearLayout p13 = (LinearLayout) findViewById(R.id.boton13);
	    LinearLayout p14 = (LinearLayout) findViewById(R.id.boton14);
	    LinearLayout p15 = (LinearLayout) findViewById(R.id.boton15);
	    LinearLayout p16 = (LinearLayout) findViewById(R.id.boton16);		
	    ImageView sig = (ImageView) findViewById(R.id.siguiente_menu);
	    
	    
		// Each listener only passes its fixed level number; the unlock check lives in
		// iniciarNivel.
		p1.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(1);
			}
		});
		p2.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(2);
			}
		});
		p3.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(3);
			}
		});
		p4.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(4);
			}
		});
		p5.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(5);
			}
		});
		p6.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(6);
			}
		});
		p7.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(7);
			}
		});
		p8.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(8);
			}
		});
		p9.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(9);
			}
		});
		p10.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(10);
			}
		});
		p11.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(11);
			}
		});
		p12.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(12);
			}
		});
		p13.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(13);
			}
		});
		p14.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(14);
			}
		});
		p15.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(15);
			}
		});
		p16.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(16);
			}
		});
		sig.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				// Finishing before starting the next page keeps one selector page open at a time;
				// the "splash" extra is set to true for Juego_menu2.
				esta.finish();
				Intent intent = new Intent(esta, Juego_menu2.class);
				intent.putExtra("splash", true);
				esta.startActivity(intent);
			}
		});
		
		
		
		// unlocked levels fall through, lighting every button up to the reached one
		switch(nivel) {
			// Stored levels 17 to 29 all fall into case 16 and light all sixteen buttons. Level 5,
			// for example, enters at case 5 and lights p5, p4, p3 and p2. No case matches 1, so p1
			// is never lit by this switch.
			case 29:
			case 28:
			case 27:
			case 26:
			case 25:
			case 24:
			case 23:
			case 22:
			case 21:
			case 20:
			case 19:
			case 18:
			case 17:
			case 16: p16.setBackgroundResource(R.drawable.juego_boton_on);
			case 15: p15.setBackgroundResource(R.drawable.juego_boton_on);
			case 14: p14.setBackgroundResource(R.drawable.juego_boton_on);
			case 13: p13.setBackgroundResource(R.drawable.juego_boton_on);
			case 12: p12.setBackgroundResource(R.drawable.juego_boton_on);
			case 11: p11.setBackgroundResource(R.drawable.juego_boton_on);
			case 10: p10.setBackgroundResource(R.drawable.juego_boton_on);
			case 9:	p9.setBackgroundResource(R.drawable.juego_boton_on);
			case 8:	p8.setBackgroundResource(R.drawable.juego_boton_on);
			case 7:	p7.setBackgroundResource(R.drawable.juego_boton_on);
			case 6: p6.setBackgroundResource(R.drawable.juego_boton_on);
			case 5: p5.setBackgroundResource(R.drawable.juego_boton_on);
			case 4: p4.setBackgroundResource(R.drawable.juego_boton_on);
			case 3: p3.setBackgroundResource(R.drawable.juego_boton_on);
			case 2: p2.setBackgroundResource(R.drawable.juego_boton_on);
		}
	}
	
	public void iniciarNivel(int lvl) {
        // A level opens only when it is at most the stored level; otherwise the tap does nothing.
        // With a stored 6, tapping 4 starts level 4 and tapping 9 is ignored.
        if(nivel >= lvl) {   
        	// The menu finishes before Juego_pantalla starts, and the chosen level travels in the
        	// "nivel" extra.
        	esta.finish();
	        Intent intent = new Intent(esta, Juego_pantalla.class);
	        intent.putExtra("nivel", lvl);
	        esta.startActivity(intent);
        }
	}
	
	@Override
    public void onPause() {
        super.onPause();
        // Sonidos follows this activity's pause and resume.
        Sonidos.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Sonidos.onResume();
    }

	@Override
	public void onBackPressed() {		
		// Back starts Menu and then finishes this screen, so it does not return to whatever is
		// below on the back stack.
		Intent i = new Intent(esta, Menu.class);
		startActivity(i);
		finish();
	}
}

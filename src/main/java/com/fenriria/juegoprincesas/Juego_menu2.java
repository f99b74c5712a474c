/*
 * Shows the second page of the level selector: levels 17 to 28 plus four extra buttons that start
 * levels 29 to 32. As on the first page, the level reached is read once from the "reto-huevos"
 * preferences and decides which buttons are lit and which taps start Juego_pantalla. The arrow
 * returns to Juego_menu, again finishing this page first, and back closes it.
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

public class Juego_menu2 extends Activity {
	/**
	 * Kept so the anonymous listeners can use this activity as the Intent context and finish it.
	 */
	private Juego_menu2 esta;
	private SharedPreferences prefs;
	private int nivel;
	private boolean startapp;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        	// requestWindowFeature has to run before setContentView, or Android throws.
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.juego_menu_pag2);

		esta = this;
		
	    prefs = getSharedPreferences("reto-huevos", MODE_PRIVATE);
		// With nothing stored this is 1, so none of levels 17 to 28 can start, though 29 to 32
		// still can.
		nivel = prefs.getInt("nivel", 1);
		
		
		LinearLayout p17 = (LinearLayout) findViewById(R.id.boton17);
		LinearLayout p18 = (LinearLayout) findViewById(R.id.boton18);
	    LinearLayout p19 = (LinearLayout) findViewById(R.id.boton19);
	    LinearLayout p20 = (LinearLayout) findViewById(R.id.boton20);
	    LinearLayout p21 = (LinearLayout) findViewById(R.id.boton21);
	    LinearLayout p22 = (LinearLayout) findViewById(R.id.boton22);
	    LinearLayout p23 = (LinearLayout) findViewById(R.id.boton23);
	    LinearLayout p24 = (LinearLayout) findViewById(R.id.boton24);
	    LinearLayout p25 = (LinearLayout) findViewById(R.id.boton25);
	    LinearLayout p26 = (LinearLayout) findViewById(R.id.boton26);
	    LinearLayout p27 = (LinearLayout) findViewById(R.id.boton27);
	    LinearLayout p28 = (LinearLayout) findViewById(R.id.boton28);
	   
	    // p60, p180, p300 and p600 start levels 29, 30, 31 and 32; in Juego_cargador those rows
	    // hold -1 eggs and 60, 180, 300 and 600 seconds.
	    LinearLayout p60 = (LinearLayout) findViewById(R.id.boton60);
	    LinearLayout p180 = (LinearLayout) findViewById(R.id.boton180);
	    LinearLayout p300 = (LinearLayout) findViewById(R.id.boton300);
	    LinearLayout p600 = (LinearLayout) findViewById(R.id.boton600);	
	    
	    ImageView ant = (ImageView) findViewById(R.id.anterior_menu);
	    
	    
		p17.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(17);
			}
		});
		p18.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(18);
			}
		});
		p19.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(19);
			}
		});
		p20.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(20);
			}
		});
		p21.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(21);
			}
		});
		p22.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(22);
			}
		});
		p23.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(23);
			}
		});
		p24.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(24);
			}
		});
		p25.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(25);
			}
		});
		p26.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(26);
			}
		});
		p27.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(27);
			}
		});
		p28.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(28);
			}
		});
		
		p60.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(29);
			}
		});
		p180.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(30);
			}
		});
		p300.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(31);
			}
		});
		p600.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				iniciarNivel(32);
			}
		});
		ant.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				// Finishing before starting Juego_menu keeps one selector page open at a time, as
				// the forward arrow on the first page does.
				esta.finish();
				Intent intent = new Intent(esta, Juego_menu.class);
	    		intent.putExtra("splash", true);
	        	esta.startActivity(intent);
			}
		});
		
		
		// A stored 29 falls into case 28 and lights all twelve level buttons; a stored 20, for
		// example, lights p20 down to p17. Values below 17 match no case, and the four extra
		// buttons are never lit here.
		switch(nivel) {
			case 29:
			case 28: p28.setBackgroundResource(R.drawable.juego_boton_on);
			case 27: p27.setBackgroundResource(R.drawable.juego_boton_on);
			case 26: p26.setBackgroundResource(R.drawable.juego_boton_on);
			case 25: p25.setBackgroundResource(R.drawable.juego_boton_on);
			case 24: p24.setBackgroundResource(R.drawable.juego_boton_on);
			case 23: p23.setBackgroundResource(R.drawable.juego_boton_on);
			case 22:	p22.setBackgroundResource(R.drawable.juego_boton_on);
			case 21:	p21.setBackgroundResource(R.drawable.juego_boton_on);
			case 20:	p20.setBackgroundResource(R.drawable.juego_boton_on);
			case 19: p19.setBackgroundResource(R.drawable.juego_boton_on);
			case 18: p18.setBackgroundResource(R.drawable.juego_boton_on);
			case 17: p17.setBackgroundResource(R.drawable.juego_boton_on);
		}
	}

	public void iniciarNivel(int lvl) {
        // With a stored level of 20, tapping 22 does nothing, tapping 18 starts it, and tapping 30
        // starts it whatever the stored level is.
        if(nivel >= lvl || lvl>28) { // levels above 28 are always open
        	// The page is finished before Juego_pantalla starts with the chosen level in the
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
		// Back ends this page through the default Activity handling and an explicit finish(),
		// starting no other activity, unlike Juego_menu, which starts Menu.
		super.onBackPressed();
		finish();
	}
}

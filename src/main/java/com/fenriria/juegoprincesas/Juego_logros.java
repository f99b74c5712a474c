/*
 * Shows the achievements screen. It reads the highest level reached from the shared "reto-huevos"
 * preferences once in onCreate, and gives each of twelve ImageViews its unlocked drawable when
 * that level passes the view's threshold. Nothing is written back, and back only closes the
 * screen.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

public class Juego_logros extends Activity {

	private SharedPreferences prefs;
	private int nivel;
	
	ImageView logro_ba4;
	ImageView logro_bb4;
	ImageView logro_bc4;
	ImageView logro_bd4;
	ImageView logro_ba5;
	ImageView logro_bb5;
	ImageView logro_bc5;
	ImageView logro_bd5;
	ImageView logro_ba6;
	ImageView logro_bb6;
	ImageView logro_bc6;
	ImageView logro_bd6;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {       	
    	// requestWindowFeature has to run before setContentView, or Android throws; here it also
    	// precedes super.onCreate.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.juego_logros);
        
		prefs = getSharedPreferences("reto-huevos", MODE_PRIVATE);
		// With nothing stored this is 0; 0 or 1 leaves every image unchanged, since the lowest
		// test is nivel > 1.
		nivel = prefs.getInt("nivel", 0);

		
		logro_ba4 = (ImageView) findViewById(R.id.logro_ba4);
		logro_ba5 = (ImageView) findViewById(R.id.logro_ba5);
		logro_ba6 = (ImageView) findViewById(R.id.logro_ba6);
		logro_bb4 = (ImageView) findViewById(R.id.logro_bb4);
		logro_bb5 = (ImageView) findViewById(R.id.logro_bb5);
		logro_bb6 = (ImageView) findViewById(R.id.logro_bb6);
		logro_bc4 = (ImageView) findViewById(R.id.logro_bc4);
		logro_bc5 = (ImageView) findViewById(R.id.logro_bc5);
		logro_bc6 = (ImageView) findViewById(R.id.logro_bc6);
		logro_bd4 = (ImageView) findViewById(R.id.logro_bd4);
		logro_bd5 = (ImageView) findViewById(R.id.logro_bd5);
		logro_bd6 = (ImageView) findViewById(R.id.logro_bd6);
		
		// Tests are strict, so a stored level of 5 passes the first four and unlocks ba4, bb4, bc4
		// and bd4, but not ba5, which needs 7 or more.
		if(nivel>1)
			logro_ba4.setImageResource(R.drawable.juego_ba4);
		if(nivel>2)
			logro_bb4.setImageResource(R.drawable.juego_bb4);
		if(nivel>3)
			logro_bc4.setImageResource(R.drawable.juego_bc4);
		if(nivel>4)
			logro_bd4.setImageResource(R.drawable.juego_bd4);
		
		if(nivel>6)
			logro_ba5.setImageResource(R.drawable.juego_ba5);
		if(nivel>8)
			logro_bb5.setImageResource(R.drawable.juego_bb5);
		if(nivel>10)
			logro_bc5.setImageResource(R.drawable.juego_bc5);
		if(nivel>12)
			logro_bd5.setImageResource(R.drawable.juego_bd5);
				
		// In this group the unlock order is bb6, bd6, bc6, then ba6, not the field order.
		if(nivel>15)
			logro_bb6.setImageResource(R.drawable.juego_bb6);
		if(nivel>18)
			logro_bd6.setImageResource(R.drawable.juego_bd6);
		if(nivel>21)
			logro_bc6.setImageResource(R.drawable.juego_bc6);
		if(nivel>24)
			logro_ba6.setImageResource(R.drawable.juego_ba6);
		
		
	}
	
	@Override
	public void onBackPressed()
	{	
		finish();
	}
	
	@Override
    public void onPause() {
        super.onPause();
        // Sonidos is told of each pause and resume so it follows this activity's lifecycle.
        Sonidos.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Sonidos.onResume();
    }
}

/*
 * Pause screen with no title bar; tapping play finishes it and reveals the activity underneath.
 * Creation also calls c.cargarInterstitialOp and Common.analytics, and pause and resume are
 * reported to Sonidos.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

public class Juego_Pause extends Activity{
	   
	Common c = new Common();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Window features must be requested before setContentView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);        
        setContentView(R.layout.juego_pause);

        c.cargarInterstitialOp(this);
        Common.analytics(this);
        
        ImageView continuar = (ImageView)findViewById(R.id.play);
        
        continuar.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();				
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
}

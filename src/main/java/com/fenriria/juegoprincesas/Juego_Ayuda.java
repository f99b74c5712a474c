/*
 * Help screen with no title bar; it closes when its root layout is tapped, and it reports pause
 * and resume to Sonidos.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.VideoView;

public class Juego_Ayuda extends Activity {
    
	VideoView mVV;
	private LinearLayout todo;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
    	super.onCreate(savedInstanceState);
        
        setContentView(R.layout.juego_ayuda);
        
        todo = (LinearLayout)findViewById(R.id.todo);
        
         
        // Tapping anywhere on the root returns to the screen that opened this one.
        todo.setOnClickListener(new OnClickListener() {						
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

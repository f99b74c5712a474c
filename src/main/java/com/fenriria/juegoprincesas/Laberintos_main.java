/*
 * Shows a grid of fifteen tappable thumbnails, and tapping one opens Laberintos_imagen with the
 * matching laberintos_trazo drawable id as the int extra "imagen". onCreate wires every listener
 * once. onPause and onResume pass the lifecycle on to Sonidos, and the back key opens a fresh Menu
 * instead of returning to the previous screen. All fifteen blocks follow one pattern and differ
 * only in view id and drawable, so a new entry needs a view in laberintos_layout_principal plus
 * one more block here.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class Laberintos_main extends Activity {

	 /**
	  * Created with the activity instance before onCreate runs, so it is ready when the banner is
	  * loaded.
	  */
	 Common c =new Common();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);
    	
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        setContentView(R.layout.laberintos_layout_principal);
        // Runs after setContentView, so the banner is loaded once this layout is in place.
        c.cargarBannerOp(this);
        
        // findViewById returns null if the layout has no view with this id, and the
        // setOnClickListener call would then throw while the screen is being built.
        ImageView imagen1 = (ImageView)findViewById(R.id.imagen1);
        imagen1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Laberintos_main.this is needed because a plain this here is the anonymous
            	// listener, which is not a Context.
            	Intent intent = new Intent(Laberintos_main.this, Laberintos_imagen.class);
            	// The extra carries a resource id, not the image, so the receiving activity must
            	// read "imagen" as an int and load the drawable itself.
            	intent.putExtra("imagen", R.drawable.laberintos_trazo1);
            	// This activity is not finished, so it stays beneath the new one on the back
            	// stack.
            	startActivity(intent);
            }
        });
        
        // Same pattern as imagen1, with view ids and drawables paired by number, so imagen2 opens
        // laberintos_trazo2 and so on up to imagen15.
        ImageView imagen2 = (ImageView)findViewById(R.id.imagen2);
        imagen2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(Laberintos_main.this, Laberintos_imagen.class);
            	intent.putExtra("imagen", R.drawable.laberintos_trazo2);
            	startActivity(intent);
            }
        });
        
        ImageView imagen3 = (ImageView)findViewById(R.id.imagen3);
        imagen3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(Laberintos_main.this, Laberintos_imagen.class);
            	intent.putExtra("imagen", R.drawable.laberintos_trazo3);
            	startActivity(intent);
            }
        });
        
        ImageView imagen4 = (ImageView)findViewById(R.id.imagen4);
        imagen4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(Laberintos_main.this, Laberintos_imagen.class);
            	intent.putExtra("imagen", R.drawable.laberintos_trazo4);
            	startActivity(intent);
            }
        });
        
        ImageView imagen5 = (ImageView)findViewById(R.id.imagen5);
        imagen5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(Laberintos_main.this, Laberintos_imagen.class);
            	intent.putExtra("imagen", R.drawable.laberintos_trazo5);
            	startActivity(intent);
            }
        });
        
        ImageView imagen6 = (ImageView)findViewById(R.id.imagen6);
        imagen6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(Laberintos_main.this, Laberintos_imagen.class);
            	intent.putExtra("imagen", R.drawable.laberintos_trazo6);
            	startActivity(intent);
            }
        });
        
        ImageView imagen7 = (ImageView)findViewById(R.id.imagen7);
        imagen7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(Laberintos_main.this, Laberintos_imagen.class);
            	intent.putExtra("imagen", R.drawable.laberintos_trazo7);
            	startActivity(intent);
            }
        });
        
        ImageView imagen8 = (ImageView)findViewById(R.id.imagen8);
        imagen8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(Laberintos_main.this, Laberintos_imagen.class);
            	intent.putExtra("imagen", R.drawable.laberintos_trazo8);
            	startActivity(intent);
            }
        });
        
        ImageView imagen9 = (ImageView)findViewById(R.id.imagen9);
        imagen9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(Laberintos_main.this, Laberintos_imagen.class);
            	intent.putExtra("imagen", R.drawable.laberintos_trazo9);
            	startActivity(intent);
            }
        });
        
        ImageView imagen10 = (ImageView)findViewById(R.id.imagen10);
        imagen10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(Laberintos_main.this, Laberintos_imagen.class);
            	intent.putExtra("imagen", R.drawable.laberintos_trazo10);
            	startActivity(intent);
            }
        });
        
        ImageView imagen11 = (ImageView)findViewById(R.id.imagen11);
        imagen11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(Laberintos_main.this, Laberintos_imagen.class);
            	intent.putExtra("imagen", R.drawable.laberintos_trazo11);
            	startActivity(intent);
            }
        });
        
        ImageView imagen12 = (ImageView)findViewById(R.id.imagen12);
        imagen12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(Laberintos_main.this, Laberintos_imagen.class);
            	intent.putExtra("imagen", R.drawable.laberintos_trazo12);
            	startActivity(intent);
            }
        });
        
        ImageView imagen13 = (ImageView)findViewById(R.id.imagen13);
        imagen13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(Laberintos_main.this, Laberintos_imagen.class);
            	intent.putExtra("imagen", R.drawable.laberintos_trazo13);
            	startActivity(intent);
            }
        });
        
        ImageView imagen14 = (ImageView)findViewById(R.id.imagen14);
        imagen14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(Laberintos_main.this, Laberintos_imagen.class);
            	intent.putExtra("imagen", R.drawable.laberintos_trazo14);
            	startActivity(intent);
            }
        });
        
        ImageView imagen15 = (ImageView)findViewById(R.id.imagen15);
        imagen15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(Laberintos_main.this, Laberintos_imagen.class);
            	intent.putExtra("imagen", R.drawable.laberintos_trazo15);
            	startActivity(intent);
            }
        });

    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	// Sonidos gets the activity on pause but nothing on resume, and both calls follow the
    	// super call so every pause is matched by a resume.
    	Sonidos.onPause(this);
        
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	Sonidos.onResume();        
    }
    
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the default behaviour is replaced: a new Menu is
		// started and this activity is finished, leaving Menu on top whatever lay below.
		Intent i = new Intent(this,Menu.class);
		startActivity(i);
		finish();
	}
   
}

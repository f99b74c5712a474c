/*
 * A dialog shown when a memory level ends, built from a layout id and a level number passed in.
 * Its repeat button restarts Memory_nuevoNivel at the same level. Its menu button opens
 * Memory_main. Both buttons then finish the activity that opened the dialog.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class Memory_fin_nivel extends Dialog implements View.OnClickListener{

	private Context context;
	private int id;
	private int nivel;

	public Memory_fin_nivel(){
		super(null);
	}

	public Memory_fin_nivel(Context c){
		super(c);
		this.context = c;
	}

	public Memory_fin_nivel(Context c,int id, int nivel){
		super(c);
		this.id = id;
		this.nivel = nivel;
		this.context = c;
	}

	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The layout passed as id must contain ImageViews with ids repeat and menu; otherwise
		// findViewById returns null and setting the listener fails.
		setContentView(this.id);

		ImageView repeat = (ImageView) findViewById(R.id.repeat);
		repeat.setOnClickListener(this);

		ImageView menu = (ImageView) findViewById(R.id.menu);
		menu.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		
	    if(R.id.repeat == v.getId()){
	    	// The context is later cast to Activity so it can be finished, so the dialog must be
	    	// created with an Activity.
	    	Intent intent = new Intent(this.context, Memory_nuevoNivel.class);
	    	intent.putExtra("nivel", this.nivel);
	        this.context.startActivity(intent);
	        ((Activity) this.context).finish();
	    }
	    else if(R.id.menu == v.getId()){
	    	Intent intent = new Intent(this.context, Memory_main.class);
	    	this.context.startActivity(intent);
	    	((Activity) this.context).finish();
		}
	}
}

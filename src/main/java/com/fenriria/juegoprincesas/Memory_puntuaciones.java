/*
 * Shows the stored best times for one memory level. The level is chosen from a context menu opened
 * by tapping the level image. cargaPuntuaciones reads the "puntuacion-<level>" preference that
 * Memory_nuevoNivel.addScore writes, sorts the times and rebuilds the rows, or shows one "no
 * scores" row when the list is empty. The selected level starts at 1 and decides both the menu's
 * checked item and which key is loaded.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.pig.impl.util.ObjectSerializer;

public class Memory_puntuaciones extends Activity implements View.OnClickListener{

	private Activity esta;
	private int nivel_seleccionado;
	private LinearLayout layout;

	protected void onCreate(Bundle savedInstanceState) {
	   this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.memory_puntuaciones);
	    this.esta = this;
	    // Level 1 is shown until another is picked from the menu.
	    this.nivel_seleccionado = 1;
	    layout = (LinearLayout)findViewById(R.id.puntuaciones);
	    cargaPuntuaciones(layout, nivel_seleccionado);
	    
	    ImageView level = (ImageView) findViewById(R.id.selectlevel);
	    // Registering for a context menu and also handling clicks lets a normal tap open the menu
	    // through onClick.
	    registerForContextMenu(level);
	    level.setOnClickListener(this);
	    
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
	  super.onCreateContextMenu(menu, v, menuInfo);
	  MenuInflater inflater = new MenuInflater(esta);
	  inflater.inflate(R.menu.memory_select_level, menu);
	  // Items are checked by position, so the menu's items must be ordered as levels 1 to 7.
	  menu.getItem(nivel_seleccionado-1).setChecked(true);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		  // Converts the chosen item to a level number; any unrecognized item selects level 1.
		  switch (item.getItemId()) {
		    case R.id.l2x2:
		      this.nivel_seleccionado = 1;
		      break;
		    case R.id.l3x2:
		      this.nivel_seleccionado = 2;
		      break;
		    case R.id.l4x3:
		      this.nivel_seleccionado = 3;
		      break;
		    case R.id.l4x4:
		      this.nivel_seleccionado = 4;
		      break;
		    case R.id.l5x4:
		      this.nivel_seleccionado = 5;
		      break;
		    case R.id.l6x5:
		      this.nivel_seleccionado = 6;
		      break;
		    case R.id.l6x6:
		      this.nivel_seleccionado = 7;
		      break;
		    default: 
		      this.nivel_seleccionado = 1;
		  }
		  
		  cargaPuntuaciones(layout, nivel_seleccionado);
		  return true;
    }
	
	public void cargaPuntuaciones(LinearLayout layout, int nivel){
		// Clearing first means switching levels replaces the rows instead of adding to them.
		layout.removeAllViews();
		SharedPreferences m = getSharedPreferences("Puntuaciones",
				Context.MODE_PRIVATE);
		
		String str = m.getString("puntuacion-" + nivel, ObjectSerializer.serialize(new ArrayList<Long>()));
		
		ArrayList<Long> scores = (ArrayList<Long>) ObjectSerializer.deserialize(str);
		
		// Ascending order puts the fastest time at index 0.
		Collections.sort(scores);
		
		if(scores.size()>0){
			// Rows are built from slowest to fastest, each inserted at the top. For [a,b,c] the
			// result is a, b, c from top down, with rank 1 first.
			for(int i=scores.size()-1; i>=0; i--){
				
				LinearLayout fondoTexto = new LinearLayout(this);
				fondoTexto.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams lpf = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				
				//Seteamos los colores según el orden de la puntuación.
				if(i%2==0){
					fondoTexto.setBackgroundResource(R.color.Par);
				}
				else{
					fondoTexto.setBackgroundResource(R.color.Impar);
				}
				fondoTexto.setLayoutParams(lpf);
				
				LinearLayout fondoNumero = new LinearLayout(this);
				LinearLayout.LayoutParams lpn = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				if(i%2==0){
					fondoNumero.setBackgroundResource(R.drawable.memory_fondo_numero);
				}
				else{
					fondoNumero.setBackgroundResource(R.drawable.memory_fondo_numero_impar);
				}
				lpn.gravity = Gravity.CENTER;
				lpn.leftMargin =40;
				fondoNumero.setLayoutParams(lpn);
				
				
				TextView tv0 = new TextView(this);
				tv0.setTextColor(Color.BLACK);
				// Displayed rank is the index plus one.
				tv0.setText((i+1) + "");
				tv0.setTextSize(24);
				tv0.setTypeface(Typeface.createFromAsset(
						getAssets(), "fonts/Roboto-Light.ttf"));
				
				LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				lp0.setMargins(17, 5, 17, 5);
				tv0.setLayoutParams(lp0);
				
				
				TextView tv = new TextView(this);
				tv.setTextColor(Color.BLACK);
				// Milliseconds become seconds rounded to two decimals; for example, 12345 ms
				// becomes 12.35.
				Double time = Math.round(((double)scores.get(i)/1000)*100)/100.0;
				tv.setText(time + " seconds");
				tv.setTextSize(32);
				tv.setTypeface(Typeface.createFromAsset(
						getAssets(), "fonts/Roboto-Light.ttf"));
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.leftMargin= 40;
				lp.topMargin= 10;
				lp.bottomMargin=10;
				tv.setLayoutParams(lp);
				fondoNumero.addView(tv0);
				fondoTexto.addView(fondoNumero,0);
				fondoTexto.addView(tv,1);
				layout.addView(fondoTexto,0);
			}
		}
		else{
			// With no stored times, one row shows the no_scores string.
			LinearLayout fondoTexto = new LinearLayout(this);
			fondoTexto.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams lpf = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			fondoTexto.setBackgroundResource(R.color.Par);
			fondoTexto.setLayoutParams(lpf);
				
			TextView tv = new TextView(this);
			tv.setTextColor(Color.BLACK);
			tv.setText(R.string.no_scores);
			tv.setTextSize(32);
			tv.setTypeface(Typeface.createFromAsset(
					getAssets(), "fonts/Roboto-Light.ttf"));
				
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin= 40;
			lp.bottomMargin=20;
			tv.setLayoutParams(lp);
			fondoTexto.addView(tv, 0);
			layout.addView(fondoTexto,0);			
		}
	}
		
	@Override
	public void onClick(View v) {
		// Opens the level menu registered in onCreate.
		openContextMenu(v);
	}
	
	public void onPause() {
		super.onPause();
		// Lets Sonidos pause sound while this screen is hidden; onResume restarts it.
		Sonidos.onPause(this);
	}

	public void onResume() {
		super.onResume();
		Sonidos.onResume();
	}	

}

/*
 * Drags one piece of a nine-piece puzzle from a list onto a board, snaps it to a grid slot on
 * release and checks the slot against its own number. It works only once fuera is true and its
 * parent is a FrameLayout. On touch down it asks puzzle to hide the completion image, and after a
 * correct drop it calls puzzle.piezaSoltada.
 */
package com.fenriria.juegoprincesas;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PiezaPuzzleNueve extends ImageView implements View.OnTouchListener {

float eXini, eYini, Yant;
float percX = 0.23240f;
float percY = 0.332f;
int width;
int height;
/**
 * True only while the last drop landed on the cell equal to numPieza; any other drop resets it.
 */
boolean correcta = false;

/**
 * Subtracts the parent's screen Y from this piece's; the parent must be a LinearLayout or the cast
 * throws.
 */
public int getYRelativeParent(){

int[] location = new int[2];
LinearLayout padre =(LinearLayout) this.getParent();
padre.getLocationOnScreen(location );
int padreY = location[1];

int[] location2 = new int[2];
this.getLocationOnScreen(location2);
int actualY = location2[1];

return actualY-padreY;
}


public boolean correcta(){return correcta;}

public void setLayoutParamsMain(){
this.setLayoutParams(new FrameLayout.LayoutParams(width, height)); 
}

int numPieza;
public boolean fuera = false;

Puzzle_nueve puzzle;


public PiezaPuzzleNueve(Context context, final int width, final int height, int numero, Puzzle_nueve puzzle, final int width_ll){
super(context);
this.width = width;
this.height = height;

this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(width_ll*0.8f)));

this.setOnTouchListener(this);
numPieza = numero;
this.puzzle = puzzle;
}


@Override
public boolean onTouch(View v, MotionEvent event) {
// Until fuera is set the touch is not consumed, so the piece cannot be dragged.
if(!fuera){
return false;
}
float pointX = event.getRawX();
float pointY = event.getRawY();
switch (event.getAction()) {
case MotionEvent.ACTION_DOWN:
	this.setLayoutParams(new FrameLayout.LayoutParams(width, height));
	this.setScaleType(ScaleType.FIT_XY);
	eXini = pointX;
	eYini = pointY;
	this.bringToFront();
	
	puzzle.ocultarCompletado();
	break;
	
case MotionEvent.ACTION_MOVE:
	this.setX(pointX-this.getWidth()/2);
	this.setY(pointY-this.getHeight()/2);
	break;
	
case MotionEvent.ACTION_UP:
	Sonidos.reproducir(R.raw.sfx_puzzle, this.getContext());
	// Snap the piece to the nearest row and column of the board
	int despy = (int)(((FrameLayout)this.getParent()).getHeight()*percY);
	// Adding half a step before dropping the remainder rounds to the nearest multiple of despy: on
	// a 1000 px tall board despy is 332, getY 400 gives tempY 566, rounded to 332, then 332 - 66 +
	// 1 = 267, and 268 after the increment below.
	float tempY = this.getY()+despy/2;
	float y = (tempY-tempY%despy)-((FrameLayout)this.getParent()).getHeight()*0.066f+1;

	int x;
	int widthTotal = ((FrameLayout)this.getParent()).getWidth();
	int heightTotal = ((FrameLayout)this.getParent()).getHeight();
	// Releasing in the left 15% hands the piece to addViewToLL; x ends as 1, which getPosPieza
	// maps to -1, so the drop is never correct.
	if(this.getX()<widthTotal*0.15f){	
		x = 0;
		puzzle.addViewToLL(this);
	}
	else if(this.getX()<widthTotal*0.3446f){
		x = (int)(widthTotal*0.2538f);
	}
	else if(this.getX()<widthTotal*0.6082f){
		x = (int)(widthTotal*0.4862);
	}
	else {
		x = (int)(widthTotal*0.7186f);
	}
	x++;y++;
	this.setY(y);
	this.setX(x);
	// Continuing the example on a 1000 px wide board with getX 400: x snaps to 486, then 487, and
	// with y 268 this gives cell 5.
	int pos = getPosPieza(x, (int)y, widthTotal, heightTotal);
	if(pos == numPieza){
		correcta = true;
		puzzle.piezaSoltada();
		ScaleAnimation sa = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		sa.setDuration(300);
		startAnimation(sa);
		sa.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ScaleAnimation sa = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
				sa.setDuration(300);
				startAnimation(sa);
			}
		});
	}
	else{
		correcta = false;
	}
	return false;
}
// Consuming DOWN and MOVE keeps the rest of the gesture coming to this listener.
return true;
}


/**
 * Returns cell 1–9, numbered row by row from the top left, or -1 at or left of 25.38% of the width.
 * Rows split at 25% and 55% of the height, columns at 45% and 70% of the width.
 */
public int getPosPieza(float x, float y, float width_main, float height_main){
if(x<=width_main*0.2538f){
	return -1;
}
if(y>height_main*0.550f){
	if(x>width_main*0.700f){
		return 9;
	}
	else if(x>width_main*0.450){
		return 8;
	}
	else if(x>width_main*0.2538f){
		return 7;
	}
}

if(y>height_main*0.250f){
	if(x>width_main*0.700f){
		return 6;
	}
	else if(x>width_main*0.450){
		return 5;
	}
	else if(x>width_main*0.2538f){
		return 4;
	}
}

if(x>width_main*0.700f){
	return 3;
}
else if(x>width_main*0.450){
	return 2;
}
else{
	return 1;
}
}

}

/*
 * An image puzzle piece that starts in a LinearLayout tray and reacts to touch only while `fuera`
 * is true. When pressed, it switches to full-size FrameLayout params and comes to the front.
 * Dragging centers it under the finger's raw screen position. On release, `y` snaps to 25% rows,
 * and `x` either snaps to one of four columns or returns the piece to the tray through
 * `Puzzle_grande.addViewToLL`. `getPosPieza` maps the spot to slots 1–16, and a match with
 * `numPieza` calls `piezaSoltada` and plays a pulse animation.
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

public class PiezaPuzzleGrande extends ImageView implements View.OnTouchListener{

	float eXini;
	float eYini;
	float Yant;
	int width,height;
	float percX=0.175f;
	float percY=0.25f;
	boolean correcta=false;
	int numPieza;
	Puzzle_grande puzzle;
	/**
	 * When false, `onTouch` returns false at once, leaving the event to other handlers.
	 */
	public boolean fuera = false;

	public PiezaPuzzleGrande(Context context,int width,int height, int numpieza,Puzzle_grande p, int width_ll) {
		super(context);
		this.width=width;
		this.height=height;
		// In the tray, the piece fills the row width, with a height of 80% of `width_ll`.
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(width_ll*0.8f));
		setLayoutParams(p1);
		setOnTouchListener(this);
		numPieza = numpieza;
		puzzle=p;
		
	}

	public boolean correcta(){
		return correcta;
	}
	
	/**
	 * The difference between the screen Y of this view and that of its parent. The parent must be
	 * a LinearLayout, or the cast throws.
	 */
	public int getYRelativeParent(){
		
		int [] locations = new int[2];
		LinearLayout ll = (LinearLayout) getParent();
        ll.getLocationOnScreen(locations);
        int padreY = locations[1];
        
        locations = new int[2];
        getLocationOnScreen(locations);
        int actualY = locations[1];
        
        return actualY - padreY;
	}
	
	/**
	 * Replaces the tray's LinearLayout params with full-size FrameLayout params.
	 */
	public void setLayoutParamsMain(){
		FrameLayout.LayoutParams p2 = new FrameLayout.LayoutParams(width, height);
		setLayoutParams(p2);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if(!fuera){
			return false;
		}
		
		// Raw coordinates are screen-based, so MOVE places the piece's center at the finger
		// instead of applying a delta.
		float pointX=event.getRawX();
		float pointY= event.getRawY();

		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setLayoutParams(new FrameLayout.LayoutParams(width, height));
			setScaleType(ScaleType.FIT_XY);
			eXini=pointX;
			eYini=pointY;
			
			
			FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, height);
			setLayoutParams(p);
			
			bringToFront();
			
			puzzle.ocultarCompletado();	
			break;
		case MotionEvent.ACTION_MOVE:
			
			setX(pointX-getWidth()/2);
			setY(pointY-getHeight()/2);
			break;
		case MotionEvent.ACTION_UP:
			
			Juego_Reintentar.Sonidos.reproducir(R.raw.sfx_puzzle, getContext());
			
			
			// Snaps to 25% rows, shifted up by 5% plus 1. With a parent height of 1000, `despy` is
			// 250: a Y of 380 gives 505, which becomes 500 - 50 + 1 = 451, and a Y of 100 gives
			// -49.
			int despy=(int)(((FrameLayout) getParent()).getHeight()*percY);
			float tempY=getY()+despy/2;
			float y=tempY-tempY%despy-((FrameLayout) getParent()).getHeight()*0.05f+1;
			
			
			int widthTotal=((FrameLayout)getParent()).getWidth();
			int heightTotal=((FrameLayout)getParent()).getHeight();
			int x=0;
			
			// Left of 20%, the piece goes back to the tray with `x` left at 0. The later
			// `setX`/`setY` still run, and `getPosPieza` returns -1 for x=0.
			if(getX()<widthTotal*0.2f){
				puzzle.addViewToLL(this);
			}
			else if(getX()<widthTotal*0.352f){
				// Columns are centered at 26.5%, 44%, 61.5% and 79% of the width, chosen by the
				// thresholds 35.2%, 52.7% and 70.2%.
				x=(int)(widthTotal*0.265f);
			}
			else if(getX()<widthTotal*0.527f){
				x=(int)(widthTotal*0.44f);
			}
			else if(getX()<widthTotal*0.702f){
				x=(int)(widthTotal*0.615f);
			}
			else
				x=(int)(widthTotal*0.79f);
			
			
			
			setY(y);
			setX(x);

			//Comprobar si es ona correcta
			int pos = getPosPieza(x, (int)y, widthTotal, heightTotal);
			if(pos==numPieza){
				correcta=true;
				puzzle.piezaSoltada();
				ScaleAnimation sa = new ScaleAnimation(1, 1.1f, 1, 1.1f, ScaleAnimation.RELATIVE_TO_PARENT,
                        0.5f, ScaleAnimation.RELATIVE_TO_PARENT, 0.5f);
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
						ScaleAnimation sa = new ScaleAnimation(1.1f, 1, 1.1f, 1, ScaleAnimation.RELATIVE_TO_PARENT,
		                        0.5f, ScaleAnimation.RELATIVE_TO_PARENT, 0.5f);
						sa.setDuration(300);
						startAnimation(sa);
						
					}
				});
			}
			else {
				correcta=false;
			}
			// Returning false on UP leaves the release to other listeners.
			return false;
		default:
			break;
		}
		return true;
	}

	/**
	 * Returns -1 at or left of 20% width. Row thresholds are 19%, 44% and 69% of the height, and
	 * column thresholds are 26%, 43%, 61% and 78%. Each row falls back to 1 on the left, and the
	 * top row has no 26% check. With width and height both 1000, x=615 and y=451 give 11, and
	 * x=265 and y=-49 give 1.
	 */
	public int getPosPieza(float x,float y,float width, float height){
			return x<=0.2f*width?-1:(y>0.69f*height? (x>0.78f*width?16:(x>0.61f*width?15:(x > 0.43f*width?14:(x > 0.26f*width?13: 1)))) : (y>0.44f*height? (x>0.78f*width?12:(x>0.61f*width?11:(x > 0.43f*width?10:(x > 0.26f*width?9: 1)))) : (y>0.19f*height? (x >0.78f*width?8:(x >0.61f*width?7:(x > 0.43f*width?6:(x > 0.26f*width?5: 1)))) : (x >0.78f*width?4:(x >0.61f*width?3:(x > 0.43f*width?2: 1))))));
	}
}

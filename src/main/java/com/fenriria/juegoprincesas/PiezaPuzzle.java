/*
 * A draggable image piece for a four-slot puzzle inside a FrameLayout. It rests at 30% of its full
 * size. When pressed, it grows to full size and comes to the front. While moving, it follows the
 * finger's offset from the press point. On release it plays a sound and snaps to a column and a
 * row. `getPosPieza` then maps that spot to a slot, which is compared with `numPieza`. A match
 * marks the piece correct, calls `Puzzle.piezaSoltada` and plays a pulse animation.
 */
package com.fenriria.juegoprincesas;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PiezaPuzzle extends ImageView implements View.OnTouchListener{

	float eXini;
	float eYini;
	float Yant;
	/**
	 * The full on-board size. The resting size in the constructor and in the left area is 30% of
	 * each.
	 */
	int width,height;
	float percX=0.28f;
	/**
	 * Row height as a fraction of the parent's height, used to snap `y` on release.
	 */
	float percY=0.4f;
	boolean correcta=false;
	int numPieza;
	Puzzle puzzle;
	

	public PiezaPuzzle(Context context,int width,int height, int numpieza,Puzzle p) {
		super(context);
		this.width=width;
		this.height=height;
		FrameLayout.LayoutParams p1 = new FrameLayout.LayoutParams((int)(width*0.3f), (int)(height*0.3f));
		setLayoutParams(p1);
		setOnTouchListener(this);
		numPieza = numpieza;
		puzzle=p;
		
	}

	public boolean correcta(){
		return correcta;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// These are relative to this view, so MOVE shifts the piece by how far the finger moved
		// from `eXini`/`eYini`.
		float pointX=event.getX();
		float pointY= event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			eXini=pointX;
			eYini=pointY;

			puzzle.ocultarCompletado();	

			FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, height);
			setLayoutParams(p);
			bringToFront();
			break;
		case MotionEvent.ACTION_MOVE:
			setX(getX()+pointX-eXini);
			setY(getY()+pointY-eYini);
			break;
		case MotionEvent.ACTION_UP:
			
			Juego_Reintentar.Sonidos.reproducir(R.raw.sfx_puzzle, getContext());
			
			int widthTotal=((FrameLayout)getParent()).getWidth();
			int heightTotal=((FrameLayout)getParent()).getHeight();
			int x=0;
			// Drops in the left 15% shrink the piece back with `x` clamped at 0. Drops up to 44%
			// snap to the column at 30%, and anything further right snaps to the column at 58%.
			if(getX()<widthTotal*0.15f){
				x=Math.max(0,(int)getX());
				FrameLayout.LayoutParams p2 = new FrameLayout.LayoutParams((int)(width*0.3f), (int)(height*0.3f));
				setLayoutParams(p2);
			}
			else if(getX()<widthTotal*0.44f){
				x=(int)(widthTotal*0.3f);
			}
			else{
				x=(int)(widthTotal*0.58f);
			}
			// Rounds `y` to the nearest multiple of `despy`. With a parent height of 1000, `despy`
			// is 400: a Y of 530 gives 730, which snaps to 400, and a Y of 150 gives 350, which
			// snaps to 0.
			int despy=(int)(((FrameLayout) getParent()).getHeight()*percY);
			float tempY=getY()+despy/2;
			float y=tempY-tempY%despy;
			// Moves past the truncated boundary. For a width of 1001, the column `x` is 300, which
			// is less than 300.3 and would read as -1, while 301 reads as a board slot.
			x+=1;
			y+=1;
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
			else correcta=false;
			// Returning false on UP, against true for DOWN and MOVE, leaves the release to other
			// listeners.
			return false;
		default:
			break;
		}
		return true;
	}

	/**
	 * Returns -1 left of 30% width. The top row (y < 30%) gives 0 left of 35% and 1 past it. Lower
	 * down, it gives 2 left of 35% and otherwise 3.
	 */
	public int getPosPieza(int x,int y,int width, int height){
		return x<width*0.3f?-1:(x<width*0.35f && y<height*0.3f?0:(x>width*0.35f && y<height*0.3f?1:(x<width*0.35 && y>height*0.3f?2:3))); 
	}
}

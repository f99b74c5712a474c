/*
 * Sprite whose position and size are given in percent of the screen and stored as fractions.
 * getRectSrc covers the whole decoded bitmap, and getRectDst scales the fractions to a given
 * screen size for drawing.
 */
package com.fenriria.juegoprincesas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

public class Juego_ObjetoSV {
	
	private double x, y, w, h;
	private Bitmap bmp;
	private Context c;
	private int img;
	
	public Juego_ObjetoSV(Context c, double x, double y, double w, double h, int img)
	{
		this.x = x /100;
		this.y = y /100;
		this.w = w /100;
		this.h = h /100;
		this.c = c;
		this.img = img;
		bmp = BitmapFactory.decodeResource(c.getResources(), img);
	}
	public Bitmap getBmp()
	{
		return bmp;
	}
	
	public Rect getRectSrc()
	{
		return new Rect(0,0,bmp.getWidth(),bmp.getHeight());
	}
	
	public Rect getRectDst(int screen_w, int screen_h)
	{
		// With x=10 and w=20 on a 1080 px width, left is 108 and right is 324; results are
		// truncated to ints.
		return new Rect( (int) (screen_w * x), (int) (screen_h * y),(int) (screen_w * x + screen_w * w),(int) (screen_h * y + screen_h * h));
	}
	public void cambiarImg(int img)
	{
		this.img = img;
		bmp = BitmapFactory.decodeResource(c.getResources(), img);		
	}

}

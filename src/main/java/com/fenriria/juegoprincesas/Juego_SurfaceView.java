/*
 * Draws each frame as a background bitmap, decoded once from a resource id and stretched over the
 * whole canvas, with the filled slots of a fixed-size Juego_ObjetoSV array painted on top.
 * refrescar locks the holder's canvas, runs draw (which reaches onDraw) and posts the frame.
 */
package com.fenriria.juegoprincesas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

public class Juego_SurfaceView extends SurfaceView {
	public int fondo;
	public Juego_ObjetoSV[] objetos;
	public Context c;

	private Bitmap fondo_actual;
	private Rect img;
	private Rect scr;

	private int altoPantalla;
	private int anchoPantalla;

	public Juego_SurfaceView(Context context, int id_fondo, int num_objetos) {
		super(context);
		c = context;
		fondo = id_fondo;
		objetos = new Juego_ObjetoSV[num_objetos];
		fondo_actual = BitmapFactory.decodeResource(this.getResources(), id_fondo);
		img = null;
		scr = null;
	}

	@Override
	public void onDraw(Canvas canv) {
		// Built on the first frame, once the canvas size is known; later frames reuse that first
		// size.
		if (scr == null){
			anchoPantalla = canv.getWidth();
			altoPantalla = canv.getHeight();
			scr = new Rect(0, 0, anchoPantalla, altoPantalla);
			img = new Rect(0, 0, fondo_actual.getWidth(), fondo_actual.getHeight());
		}
		canv.drawBitmap(fondo_actual, img, scr, null);

		// Index order sets stacking, so higher slots cover lower ones; null slots are skipped.
		for (int i = 0; i < objetos.length; i++){
			if (objetos[i] != null){
				Rect src = objetos[i].getRectSrc();
				Rect dst = objetos[i].getRectDst(anchoPantalla,altoPantalla);
				canv.drawBitmap(objetos[i].getBmp(), src, dst, null);
			}
		}
	}

	public void setObjeto(int i, Juego_ObjetoSV o){
		objetos[i] = o;
	}
	public Juego_ObjetoSV getObjeto(int i){
		return objetos[i];
	}

	public void refrescar() {
		Canvas canv = null;
		// Any exception while locking or drawing ends the call with no frame; finally posts only a
		// canvas that was actually locked.
		try {
			canv = this.getHolder().lockCanvas();
			this.draw(canv);
		} catch (Exception e)  {
            return;
        } finally {
			if (canv != null)
				this.getHolder().unlockCanvasAndPost(canv);
		}       
	}

}

/*
 * Finger-drawing view that stores each stroke as a path paired with its own paint. Every frame it
 * replays the strokes on white and then lays the fondo bitmap over them. One special colour paints
 * with the dibujo bitmap through a shader, so strokes reveal that picture. Undo, clear, saving the
 * rendered frame as a JPEG in a folder named after the app label, and recycling the bitmaps act on
 * the same stroke lists.
 */
package com.fenriria.juegoprincesas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Magico_drawView extends View {
	private Bitmap bmp;
	private Bitmap bmp2;
	private BitmapShader bitmapShader;
	private Paint brush = new Paint();
	private Path path = new Path();
	/**
	 * graphics, paintList and colores grow and shrink together, one entry per nuevoPaint call, so
	 * index i in each describes the same stroke.
	 */
	private ArrayList<Path> graphics = new ArrayList<Path>();
	private ArrayList<Paint> paintList = new ArrayList<Paint>();
	private ArrayList<Integer> colores = new ArrayList<Integer>();
	private Context ctx;
	private String APP_NAME;
	private String RUTA_FOTOS;
	float tamanyo;
	
	public Magico_drawView(Context context, int w, int h, int fondo, int dibujo) {	
		super(context);
		ctx=context;
		APP_NAME=context.getString(context.getApplicationInfo().labelRes);
		RUTA_FOTOS = Environment.getExternalStorageDirectory().getPath()+"/"+APP_NAME;
		setDrawingCacheEnabled(true);
		Resources resources = context.getResources();
		Bitmap mbmp = BitmapFactory.decodeResource(resources, fondo);
		// Both bitmaps are scaled to w by h, so their pixels line up with view coordinates and
		// with each other.
		bmp = Bitmap.createScaledBitmap(mbmp, w, h, false);
		Bitmap mbmp2 = BitmapFactory.decodeResource(resources, dibujo);
		bmp2 = Bitmap.createScaledBitmap(mbmp2, w, h, false);
		bitmapShader = new BitmapShader(bmp2, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		brush.setAntiAlias(true);
		brush.setColor(Color.BLACK);
		brush.setStyle(Paint.Style.STROKE);
		brush.setStrokeJoin(Paint.Join.ROUND);
		// tamanyo is still 0 here, which Android draws as a hairline, until setTamanyo supplies a
		// width.
		brush.setStrokeWidth(tamanyo);
		// Stores the empty starting path with a fresh black paint, so graphics begins with one
		// empty entry.
		nuevoPaint(Color.BLACK);
	}

	/**
	 * These inflation constructors leave bmp, bmp2, ctx and the save folder unset, so drawing and
	 * saving need the five-argument constructor.
	 */
	public Magico_drawView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Magico_drawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setTamanyo(float entrada){
		tamanyo=entrada;
		// Starts a new path and paint in the current colour, so only later strokes take the new
		// width.
		nuevoPaint(getColorActual());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawARGB(255, 255, 255, 255);
		int iIndex = 0;
		// Dibuja todos los trazos anteriores
		for (Path trazoHecho : graphics) {
			// Obtiene el estilo del Paint
			Paint cPaintObj = paintList.get(iIndex);

			// Dibuja en el canvas el trazo previo
			canvas.drawPath(trazoHecho, cPaintObj);

			iIndex++;
		}
		// dibuja el trazo actual
		canvas.drawPath(path, brush);
		
		// The fondo bitmap is drawn last, over every stroke, so strokes show only where its pixels
		// are not opaque.
		canvas.drawBitmap(bmp, 0, 0, null);
		
		// Turns the cache back on after guardar disables it, so the next save finds a fresh frame.
		setDrawingCacheEnabled(true);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float pointX = event.getX();
		float pointY = event.getY();
		// metodo manejador de tocar la pantalla
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // define inicio del trazo
			path.moveTo(pointX, pointY);
			// Returning true on touch-down claims the gesture, so move and up events keep arriving
			// even though those cases return false.
			return true;
		case MotionEvent.ACTION_MOVE: // define linea siguiente del trazo
			path.lineTo(pointX, pointY);	
			break;
		case MotionEvent.ACTION_UP: // fin del trazo
			// Stores the finished path and pairs it with a new paint of the same colour and
			// current width, which onDraw then replays it with.
			nuevoPaint(brush.getColor());
			break;
		default:
			return false;
		}
		postInvalidate(); // Indica que el View actual se dibuja
		return false;
	}
	
	/**
	 * The brush keeps the chosen colour, also after borrar or undoing every stroke.
	 */
	public int getColorActual(){
		return brush.getColor();
	}
	
	/**
	 * Each call moves the current path into graphics, even an empty one, and installs a new brush,
	 * so a stored path is redrawn with the brush created at storing time.
	 */
	public void nuevoPaint(int color){
		// Este color especial pinta con la imagen de dibujo como sombreado
		if ( color == -15584170 ) {			
			colores.add(color);
			graphics.add(path);
			path = new Path();
			brush = new Paint();
			brush.setDither(false);
			// With a shader set, the paint takes its pixels from bmp2 and uses its colour only for
			// alpha.
			brush.setShader(bitmapShader);
			brush.setColor(color);
			brush.setStyle(Paint.Style.STROKE);
			brush.setStrokeJoin(Paint.Join.ROUND);
			brush.setStrokeCap(Paint.Cap.ROUND);
			brush.setStrokeWidth(tamanyo);
			paintList.add(brush);
		}else{
			colores.add(color);
			graphics.add(path);
			path = new Path();
			brush = new Paint();
			brush.setDither(false);
			brush.setColor(color);
			brush.setStyle(Paint.Style.STROKE);
			brush.setStrokeJoin(Paint.Join.ROUND);
			brush.setStrokeCap(Paint.Cap.ROUND);
			brush.setStrokeWidth(tamanyo);
			paintList.add(brush);
			
		}
	}
	
	// Metodo para borrar un trazo
	public void deshacer() {
		// On empty lists get(-1) throws and the catch ends the undo silently, which also stops the
		// loop when every stored path is empty.
		try{
			// Trailing empty paths are dropped first, so [empty, A, empty] loses its last entry
			// and then A, leaving [empty].
			if (graphics.get(graphics.size() - 1).isEmpty()){
				while (graphics.get(graphics.size() - 1).isEmpty()){
					graphics.remove(graphics.size() - 1);
					paintList.remove(paintList.size() - 1);
					colores.remove(colores.size() -1);
					postInvalidate(); // Actualiza la pantalla
				}
			}
			graphics.remove(graphics.size() - 1);
			paintList.remove(paintList.size() - 1);
			colores.remove(colores.size() -1);
			postInvalidate(); // Actualiza la pantalla
		} catch (Exception e) {
		}

	}

	// metodo para borrar todo la pantalla
	public void borrar() {
		// The current path and brush are kept, so a stroke in progress and the chosen colour
		// survive the clear.
		graphics.clear();
		paintList.clear();
		colores.clear();
		postInvalidate(); // Indica que el View actual se dibuja
	}	
	
	@SuppressLint("SimpleDateFormat")
	public String guardar(int calidad, boolean mostrar) {
		String nombreArchivo="";
		try {
			SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
			// Names have one-second resolution, so two saves within the same second write one file
			// and the second replaces the first.
			String datetime = (s.format(new Date()));
			nombreArchivo = datetime + ".jpg";
			File carpeta = new File(RUTA_FOTOS);
			if(!carpeta.exists()){
				carpeta.mkdir();
			}
			File f = new File(RUTA_FOTOS, nombreArchivo);
			FileOutputStream salida = new FileOutputStream(f);
			getDrawingCache().compress(Bitmap.CompressFormat.JPEG, calidad,salida);
			salida.close();
			// Disabling drops the cache, and the redraw that postInvalidate triggers lets onDraw
			// enable it again.
			setDrawingCacheEnabled(false);
			postInvalidate();
			// Scanning adds the new file to the media store so galleries list it, and the
			// completion callback does nothing.
			MediaScannerConnection.scanFile(ctx,
					new String[] { f.getAbsolutePath() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {

						@Override
						public void onScanCompleted(String path, Uri uri) {

						}
					});
			if(mostrar){
				Toast.makeText(ctx,R.string.ok_sd,Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// A failed save says so also when sharing, and gives no name.
			nombreArchivo = null;
			Toast.makeText(ctx,R.string.error_sd,Toast.LENGTH_SHORT).show();
		}
		return nombreArchivo;
	}
	
	public void vaciarBMP(){
		// Recycled bitmaps cannot be drawn again, so call this only once the view will no longer
		// draw.
		bmp.recycle();
		bmp2.recycle();
	}

}

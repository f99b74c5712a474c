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

/**
 * Drawing surface over a maze image. graphics, paintList and colores grow and shrink together, and
 * index i in each describes one stored path. onDraw relies on that pairing.
 */
public class Laberintos_drawView extends View { 
	
    //variables
    private Paint       	 brush=new Paint();
    private Path        	 path=new Path();
    private ArrayList<Path>  graphics = new ArrayList<Path>(); //almacena dibujos
    private ArrayList<Paint> paintList= new ArrayList<Paint>();   //almacena el paint de cada dibujo
    private ArrayList<Integer> colores= new ArrayList<Integer>(); //almacena colores de cada dibujo, para los botones
    private BitmapShader 	 bitmapShader;	//almacena procesador de imagen
    private Bitmap			 bmp;			//almacena imagen en bitmap
    private Context			 ctx;			//context de laberintos_imagen
    private String			 APP_NAME;
    private String			 RUTA_FOTOS;

    /**
     * w and h are the container's measured size, and the resource image is stretched to exactly
     * that without filtering. The call to nuevoPaint at the end gives each list one starting entry
     * (an empty path and a black paint), so getColorActual has a value from the start.
     */
    public Laberintos_drawView(Context c, int w, int h, int imagenLaberinto) {
        super(c);
        ctx=c;
        APP_NAME = c.getString(c.getApplicationInfo().labelRes);
        RUTA_FOTOS = Environment.getExternalStorageDirectory().getPath () + "/" + APP_NAME; //ruta de guardado
        //recuperar imagen e insertarla en el inicio
    	setDrawingCacheEnabled(true); //habilita creación de cache para guardado posterior
		//creación de bitmap y escalado al tamaño de la pantalla disponible
    	Resources res = c.getResources();
    	Bitmap nDrawable=BitmapFactory.decodeResource(res, imagenLaberinto);
		bmp = Bitmap.createScaledBitmap(nDrawable, w, h, false);
        	
        brush.setAntiAlias(true);
        brush.setColor(Color.BLACK);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeJoin(Paint.Join.ROUND);
        brush.setStrokeWidth(12f);
        //Primer color de fábrica
        nuevoPaint(Color.BLACK);
    }

    public Laberintos_drawView(Context c, AttributeSet as) {
    	super(c, as);
	}

	public Laberintos_drawView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
	}
    
    @Override
    protected void onDraw(Canvas canvas) {
    	//reinsertar imagen
    	canvas.drawARGB(255, 255, 255, 255); //recrear fondo blanco desde el inicio y pintar por encima
        // The maze is drawn before the strokes so they stay on top. After vaciarBMP this line
        // cannot succeed.
        canvas.drawBitmap(bmp, 0, 0, null);
        
        int indice = 0;
        // dibuja los path guardados anteriores, recuperando tambien el paint que corresponda a cada uno
        for (Path p : graphics) {
        	// Requires paintList to be at least as long as graphics.
        	Paint currentPaintObject= paintList.get(indice); 
        	canvas.drawPath(p, currentPaintObject);
        	indice++;
        }
        // dibuja el ultimo path con el paint actual
        canvas.drawPath(path, brush);
        // Re-enables the cache that guardar switches off after each save.
        setDrawingCacheEnabled(true); //habilita creación de cache para guardado posterior
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //almacena el punto de contacto la ultima vez
        float eventX = event.getX();
        float eventY = event.getY();
        //dependiendo de lo que realizó el contacto devolverá un numero distinto
        switch (event.getAction()) {
        // Returning true on DOWN keeps the MOVE and UP events of the gesture coming to this view.
        case MotionEvent.ACTION_DOWN:
            //movemos el path a ese punto
            path.moveTo(eventX, eventY);
            return true;
        case MotionEvent.ACTION_MOVE:
            //dibuja una recta del punto anterior al actual
            path.lineTo(eventX, eventY);
            break;
        case MotionEvent.ACTION_UP:
        	//preparamos un nuevo path para nuevo trazo
        	nuevoPaint(brush.getColor());
        	break;
        default:
        	return false;
        }
        postInvalidate(); //redibuja el canvas
        return false;
    }
    
    //devuelve el color actual (aquel picked en los botones)
    public int getColorActual (){
    	// Throws when colores is empty, as after borrar, until nuevoPaint is called again.
    	return colores.get(colores.size()-1); 
    }
    
    //creación de nuevo paint y almacenaje del anterior
    public void nuevoPaint (int color) {
    	// Both branches build the same paint; only this exact color value also gets bitmapShader.
    	if (color==-15584170){
    		colores.add(color); //almacena el último color en el último path
    		graphics.add(path); //almacena el último path en la lista, para recrearlo
    		path = new Path(); //genera un nuevo path
    		brush=new Paint();
    		brush.setDither(false);
    		brush.setShader(bitmapShader);
    		brush.setColor(color);
    		brush.setStyle(Paint.Style.STROKE);
    		brush.setStrokeJoin(Paint.Join.ROUND);
    		brush.setStrokeCap(Paint.Cap.ROUND);
    		brush.setStrokeWidth(12f);
    		//almacena el nuevo paint en la lista, para luego poder recuperarlo
    		paintList.add(brush); 
    	} else {
    		colores.add(color);
    		graphics.add(path);
    		path = new Path();
    		brush=new Paint();
    		brush.setDither(false);
    		brush.setColor(color);
    		brush.setStyle(Paint.Style.STROKE);
    		brush.setStrokeJoin(Paint.Join.ROUND);
    		brush.setStrokeCap(Paint.Cap.ROUND);
    		brush.setStrokeWidth(12f);
    		paintList.add(brush);
    	}
    }
    //elimina el paint y path anteriores, esto supone deshacer un trazo para rehacerse sin el
    public void deshacer (){
    	// Empty paths left by palette picks are dropped first, so one undo removes a visible
    	// stroke. When the lists run out, get(-1) throws and the catch turns the undo into a
    	// no-op.
    	try {
        	if(graphics.get(graphics.size()-1).isEmpty()) {
    			while (graphics.get(graphics.size()-1).isEmpty()){
    				graphics.remove(graphics.size()-1);
    				paintList.remove(paintList.size()-1);
    				colores.remove(colores.size()-1);
    				postInvalidate();
    			}
    		}
    		graphics.remove(graphics.size()-1);
    		paintList.remove(paintList.size()-1);
    		colores.remove(colores.size()-1);
    		postInvalidate(); //redibuja el canvas
    	} catch (Exception e) {
    		
    	}
    }
    //borra todos los path almacenados en el arraylist
    public void borrar (){
    	// The current path and brush are kept, so a stroke in progress survives.
    	graphics.clear();
    	paintList.clear();
    	colores.clear();
    	postInvalidate();
    }
    //guarda el canvas como jpg, devuelve el nombre con el que se ha guardado
    @SuppressLint("SimpleDateFormat")
	public String guardar(int quality, boolean comentario) {
    	// A failed save gives null, so the name comes back only for a written file.
    	String nombreImg = ""; //almacenará el nombre del archivo
		String filename_used; //almacenará el nombre completo del archivo
		// quality goes straight to JPEG compression (0 to 100); comentario only controls the
		// success toast.
		try {
		    // HH is the 24-hour field, so a save at 15:07:09 and one at 03:07:09 get different names.
		    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss"); //formato de fecha por defecto del nombre del archivo
		    String datetime = sdf.format(new Date()); //rellenamos nombre con fecha actual
		    nombreImg=datetime+".jpg";
		    filename_used =nombreImg;
		    //comprobar si la carpeta corresponde existe, si no, la crea
		    File dirImages = new File(RUTA_FOTOS);
		    // mkdir creates only the last level of RUTA_FOTOS.
		    if (!dirImages.exists()) {
                dirImages.mkdir();
            }
		    // Creamos el archivo donde se guardará la imagen
		    File file = new File(RUTA_FOTOS, filename_used);
		    // Guardamos los datos en el archivo
		    FileOutputStream salida = new FileOutputStream(file);
		    getDrawingCache().compress(Bitmap.CompressFormat.JPEG, quality, salida);
		    salida.close();
		    // Dropping the cache makes the next save rebuild it from the current strokes, and
		    // onDraw turns it back on.
		    setDrawingCacheEnabled(false);
		    postInvalidate();
		    MediaScannerConnection.scanFile(ctx, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
           });
		    if (comentario){
		    	Toast toast=Toast.makeText(ctx, R.string.ok_sd, Toast.LENGTH_SHORT);
				toast.show();
		    }
		} catch (Exception e) {
			nombreImg = null;
			Toast toast=Toast.makeText(ctx, R.string.error_sd, Toast.LENGTH_SHORT);
			toast.show();
		}
		return nombreImg;
    }
    //libera memoria de bmp
	public void vaciarBMP (){
		// After this the bitmap cannot be drawn, so the view must not be redrawn.
		bmp.recycle();
	}
}

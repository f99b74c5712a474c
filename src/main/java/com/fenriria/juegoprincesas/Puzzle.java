/*
 * Runs the four-piece puzzle for the image and story named in the intent extras "img" and
 * "cuento". After the first layout pass it draws a white backdrop and a faint copy of the image
 * over the right 70% of main, then stacks four masked pieces on the left. The pieces report drops
 * through piezaSoltada, which shows the completion image once all four are correct. Buttons switch
 * to the nine-piece or large puzzle, restart, save or share the board, and the static helpers
 * handle screen setup, cutting, saving and music.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Puzzle extends Activity {


/**
 * Holds the board and the pieces; saving and sharing capture it.
 */
FrameLayout main;
/**
 * Stays null until the puzzle is first completed.
 */
ImageView perfect;
PiezaPuzzle pieza1;
Bitmap[] piezas;
PiezaPuzzle pieza2;
PiezaPuzzle pieza3;
PiezaPuzzle pieza4;
/**
 * Resource id looked up from the "img" name; getIdentifier gives 0 when no drawable has that name.
 */
int drawablePuzzle;
String nombreDrawable;
Common c;
String cuento;
String RUTA_FOTOS; 

@SuppressWarnings("deprecation")
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
c = new Common();
// Must run before findViewById, because prepararPantalla sets the content view.
RUTA_FOTOS = prepararPantalla(this, R.layout.puzzle_banner, c);

main = (FrameLayout) findViewById(R.id.main);
nombreDrawable = this.getIntent().getExtras().getString("img");
cuento = this.getIntent().getExtras().getString("cuento");
drawablePuzzle = getResources().getIdentifier(nombreDrawable, "drawable", getPackageName());

reproducirFondo(this, cuento);

findViewById(R.id.nivel2).setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
	// The level and restart buttons pass the same extras on and finish, so only the new screen
	// stays on the back stack.
	Intent i = new Intent(Puzzle.this, Puzzle_nueve.class);
	i.putExtra("img", nombreDrawable);
	i.putExtra("cuento", cuento);
	startActivity(i);
	finish();
	}
});
findViewById(R.id.nivel3).setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
	Intent i = new Intent(Puzzle.this, Puzzle_grande.class);
	i.putExtra("img", nombreDrawable);
	i.putExtra("cuento", cuento);
	startActivity(i);
	finish();
	}
});

findViewById(R.id.papelera).setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
	Juego_Reintentar.Sonidos.reproducir(R.raw.sfx_trash, Puzzle.this);
	Intent i = new Intent(Puzzle.this, Puzzle.class);
	i.putExtra("img", nombreDrawable);
	i.putExtra("cuento", cuento);
	startActivity(i);
	finish();
	}
});
findViewById(R.id.guardar).setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
	guardarPuzzle();
	
	}
});
findViewById(R.id.compartir).setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
	// Each share saves a new file first, since the file name carries the time in milliseconds.
	compartirTablero(Puzzle.this, guardarPuzzle());
	
	}
});
// Build the board and the pieces once the layout has its final size
main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	
	@Override
	public void onGlobalLayout() {
		// The listener fires on every layout pass, and main has no size before the first one; the
		// flag builds the board only once.
		if(!inicializado){
		inicializado = true;
		ImageView fondo = new ImageView(Puzzle.this);
		fondo.setImageResource(drawablePuzzle);
		fondo.setLayoutParams(new FrameLayout.LayoutParams((int)(main.getWidth()*0.7f), main.getHeight()));
		fondo.setX(main.getWidth()*0.3f);
		fondo.setScaleType(ImageView.ScaleType.FIT_XY);
		fondo.setAlpha(0.1f);
		
		ImageView blanco = new ImageView(Puzzle.this);
		blanco.setImageResource(R.drawable.blanco);
		blanco.setLayoutParams(new FrameLayout.LayoutParams((int)(main.getWidth()*0.7f), main.getHeight()));
		blanco.setX(main.getWidth()*0.3f);
		blanco.setScaleType(ImageView.ScaleType.FIT_XY);
		// White goes in before the faint image so it draws underneath, and the pieces are added
		// last so they are on top.
		main.addView(blanco);
		main.addView(fondo);
		piezas = recortar4(drawablePuzzle);
		// Each piece is 42% of main's width and 60% of its height, e.g. 420 by 360 on a 1000 by
		// 600 screen; the stacked Y offsets of 10%, 30%, 50% and 70% make them overlap.
		pieza1 = new PiezaPuzzle(Puzzle.this, (int)(main.getWidth()*0.6*0.7f), (int)(main.getHeight()*0.6f), 0,Puzzle.this );
		pieza2 = new PiezaPuzzle(Puzzle.this, (int)(main.getWidth()*0.6f*0.7f), (int)(main.getHeight()*0.6f), 1, Puzzle.this);
		pieza3 = new PiezaPuzzle(Puzzle.this, (int)(main.getWidth()*0.6f*0.7f), (int)(main.getHeight()*0.6f), 2, Puzzle.this);
		pieza4 = new PiezaPuzzle(Puzzle.this, (int)(main.getWidth()*0.6f*0.7f), (int)(main.getHeight()*0.6f), 3, Puzzle.this);
		
		pieza1.setImageBitmap(piezas[0]);
		pieza2.setImageBitmap(piezas[1]);
		pieza3.setImageBitmap(piezas[2]);
		pieza4.setImageBitmap(piezas[3]);
		
		pieza1.setScaleType(ImageView.ScaleType.FIT_XY);
		pieza2.setScaleType(ImageView.ScaleType.FIT_XY);
		pieza3.setScaleType(ImageView.ScaleType.FIT_XY);
		pieza4.setScaleType(ImageView.ScaleType.FIT_XY);
		
		pieza1.setX((int)(main.getWidth()*0.09f));
		pieza1.setY((int)(main.getHeight()*0.100f));

		pieza2.setX((int)(main.getWidth()*0.09f));
		pieza2.setY((int)(main.getHeight()*0.300f));

		pieza3.setX((int)(main.getWidth()*0.09f));
		pieza3.setY((int)(main.getHeight()*0.500f));

		pieza4.setX((int)(main.getWidth()*0.09f));
		pieza4.setY((int)(main.getHeight()*0.700f));
		
		
		main.addView(pieza1);
		main.addView(pieza2);
		main.addView(pieza3);
		main.addView(pieza4);
		}

	}
});
}

boolean inicializado = false;

public void piezaSoltada(){
	// Runs after every correct drop, so the completion shows when the last missing piece lands.
	if(pieza1.correcta() && pieza2.correcta() && pieza3.correcta() && pieza4.correcta()){
		perfect = mostrarCompletado(this, main);
	}
}

/**
 * Shows puzzle_perfect over main with the applause; it goes transparent once its zoom and fade-in
 * end.
 */
public static ImageView mostrarCompletado(Activity a, FrameLayout main){
		final ImageView perfect = new ImageView(a);
		perfect.setImageResource(R.drawable.puzzle_perfect);
		perfect.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT));
		main.addView(perfect);	

		AnimationSet as = new AnimationSet(true);

		// Grows from 10% to 40% about the centre over 1.5 s while fading in over 1 s;
		// AnimationSet(true) gives both one interpolator.
		ScaleAnimation sa = new ScaleAnimation(0.1f, 0.4f, 0.1f, 0.4f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		sa.setDuration(1500);
		as.addAnimation(sa);

		AlphaAnimation aa = new AlphaAnimation(0,1);
		aa.setDuration(1000);

		as.addAnimation(aa);
		perfect.startAnimation(as);
		Juego_Reintentar.Sonidos.reproducir(R.raw.sfx_aplauso, a);

		as.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			perfect.setAlpha(0f);
			}
		});
		return perfect;
}

public void ocultarCompletado(){
// Before the first completion there is nothing to hide.
if(perfect!=null){
perfect.setAlpha(0f);
}
}

public String guardarPuzzle(){
String rutaFoto = guardarTablero(this, main, RUTA_FOTOS);
	// The interstitial is loaded after every save attempt, including a failed one.
	c.cargarInterstitialOp(this);
	// The path is null when the write failed, and then the share button shares nothing.
	return rutaFoto;
}

/**
 * Hands the saved board on to another app. A failed save, a null path, shares nothing.
 */
public static void compartirTablero(Activity a, String ruta){
	if(ruta==null) return;
	Uri uri = Uri.parse("file://"+ruta); 
	Intent shareIntent = new Intent(Intent.ACTION_SEND);
	shareIntent.setType("image/jpg");
	shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
	a.startActivity(Intent.createChooser(shareIntent, "Share"));
}

/**
 * Saves the board, the right 70% of main, as a JPEG in the given folder and returns its path, or
 * null when the write fails.
 */
public static String guardarTablero(Activity a, View main, String RUTA_FOTOS){

Bitmap bmp =  getBitmapFromView(main);
// Crops away the left 30%: on a 1000 px wide capture xStart is 300 and xWidth 699.
int xStart = (int)(bmp.getWidth()*0.3f);
int xWidth = (int)(bmp.getWidth()*0.7f)-1;
Bitmap bm2 = Bitmap.createBitmap(bmp,xStart,0,xWidth,bmp.getHeight());

ByteArrayOutputStream bytes = new ByteArrayOutputStream();
bm2.compress(Bitmap.CompressFormat.JPEG, 95, bytes);


String rutaFoto = RUTA_FOTOS + File.separator + "saved_" +
          System.currentTimeMillis() + ".jpg";
      File f = new File(rutaFoto);
	try {
      // If the name already exists createNewFile returns false, which is ignored; the stream then
      // overwrites the file.
      f.createNewFile();      
		FileOutputStream fo = new FileOutputStream(f);
		try {
      fo.write(bytes.toByteArray());
		} finally {
		// Closing in finally runs even when write throws, and that IOException then reaches the
		// catch below.
		fo.close();
		}
	Toast.makeText(a, "Picture saved!", Toast.LENGTH_LONG).show();
	
	// Scanning makes the media store list the new file; the callback does nothing.
	MediaScannerConnection.scanFile(a, new String[] { rutaFoto }, 
            null, new MediaScannerConnection.OnScanCompletedListener() {
     public void onScanCompleted(String path, Uri uri) {

     }
	});
	
	} catch (IOException e) {
	Toast.makeText(a, "Error saving picutre", Toast.LENGTH_LONG).show();
	rutaFoto = null;
	}
	return rutaFoto;
}

public Bitmap[] recortar4(int drawable){

Bitmap[] pzs = new Bitmap[4];

Bitmap original = BitmapFactory.decodeResource(getResources(), drawable);

// Scaled to 500 by 500, the tiles start at 0 and 200 and are 300 wide, so neighbours share a 100
// px band from 200 to 300.
original = getResizedBitmap(original, 500, 500);

pzs[0] = Bitmap.createBitmap(original,0,0,300,300);
pzs[1] = Bitmap.createBitmap(original,200,0,300,300);
pzs[2] = Bitmap.createBitmap(original,0,200,300,300);
pzs[3] = Bitmap.createBitmap(original,200,200,300,300);

aplicarMascara(pzs[0], R.drawable.pieza_cuatro1);
aplicarMascara(pzs[1], R.drawable.pieza_cuatro2);
aplicarMascara(pzs[2], R.drawable.pieza_cuatro3);
aplicarMascara(pzs[3], R.drawable.pieza_cuatro4);

return pzs;
}

// Clears every pixel whose mask pixel is mostly red
public void  aplicarMascara(Bitmap original, int drawableMascara){
aplicarMascara(getResources(), original, drawableMascara);
}

public static void aplicarMascara(Resources res, Bitmap original, int drawableMascara){
Bitmap mascara = BitmapFactory.decodeResource(res, drawableMascara);
// Stretching the mask to the target's size lines up their pixel coordinates; the returned bitmap
// must be used because the old one may be recycled.
mascara = getResizedBitmap(mascara, original.getWidth(), original.getHeight());
original.setHasAlpha(true);
for(int i=0; i<original.getWidth(); i++){
	for(int j=0; j<original.getHeight(); j++){
	int pixel = mascara.getPixel(i, j);
	int red = Color.red(pixel);
	// Red from 129 to 255 clears the pixel to 0, fully transparent once setHasAlpha is on.
	if(red>128){
	original.setPixel(i, j, 0);
	}
	}
}
}

/**
 * Shows the layout full screen with the banner, and returns the photo folder, made if missing.
 */
public static String prepararPantalla(Activity a, int layout, Common c) {
a.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
// Android requires window features to be requested before setContentView.
a.requestWindowFeature(Window.FEATURE_NO_TITLE);
a.setContentView(layout);
Common.analytics(a);
c.cargarBannerOp(a);
String RUTA_FOTOS = Environment.getExternalStorageDirectory().getPath() +"/"+a.getString(R.string.slug);
File carpeta = new File(RUTA_FOTOS);
if(!carpeta.exists()) {
	// mkdir makes only the last folder, and its result is not checked.
	carpeta.mkdir();
}
return RUTA_FOTOS;
}

/**
 * Recycles bm when it was replaced; callers must use only the returned bitmap afterwards.
 */
public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
	int width = bm.getWidth();
	int height = bm.getHeight();
	// Width and height are scaled separately, so aspect is not kept: 800 by 400 to 500 by 500 uses
	// 0.625 and 1.25.
	float scaleWidth = ((float) newWidth) / width ;
	float scaleHeight = ((float) newHeight) / height;
	Matrix matrix = new Matrix();
	matrix.postScale(scaleWidth, scaleHeight);
	Bitmap resizedBitmap = Bitmap.createBitmap(
	bm, 0, 0, width, height, matrix, false);
	// createBitmap can hand back the same object when no scaling is needed, and recycling it then
	// would break the result.
	if (resizedBitmap != bm) bm.recycle();
	return resizedBitmap;
}

public static Bitmap getBitmapFromView(View view) {
    // The view must already have a size; Bitmap.createBitmap throws on a width or height of 0.
    Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(returnedBitmap);
    Drawable bgDrawable =view.getBackground();
    // The background or plain white is painted first, so the JPEG has no transparent areas.
    if (bgDrawable!=null) 
        bgDrawable.draw(canvas);
    else 
        canvas.drawColor(Color.WHITE);
    view.draw(canvas);
    return returnedBitmap;
}


@Override
public void onBackPressed() {
    // Back always opens Puzzle_main rather than the screen that started this one.
    Intent i = new Intent(this, Puzzle_main.class);
    startActivity(i);
    finish();
}

@Override
public void onPause() {
    // Music stops on pause and reproducirFondo starts it again on resume.
    Juego_Reintentar.Sonidos.stopMusic();
    super.onPause();
}

@Override
public void onResume() {
    reproducirFondo(this, cuento);
    super.onResume();
}

/**
 * Plays the story's background music unless "sonido" is off in the "cuentos" preferences.
 */
public static void reproducirFondo(Activity a, String cuento) {
    SharedPreferences prefs =a.getSharedPreferences("cuentos", Context.MODE_PRIVATE);
    // Sound counts as on when the preference has never been set.
    boolean s = prefs.getBoolean("sonido", true);
    if(s){
        // Looks up the raw resource "fondo_" plus the story name, e.g. fondo_x for cuento "x".
        Juego_Reintentar.Sonidos.playMusic(a, a.getResources().getIdentifier("fondo_"+cuento, "raw", a.getPackageName()));
    }
}
}

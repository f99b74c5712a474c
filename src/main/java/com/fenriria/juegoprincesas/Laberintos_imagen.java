/*
 * Runs the maze colouring screen: once the content area has been measured, it builds a
 * Laberintos_drawView at that size with the maze image from the intent, then wires the toolbar and
 * palette buttons to that view. Each colour button resets the swatch icons, starts a new stroke in
 * its colour through nuevoPaint, and highlights its own swatch. Save and share both write a JPEG
 * through guardar. Share then sends the file with startActivityForResult, and onActivityResult
 * deletes it after a RESULT_OK return if its path lies inside the photo folder. The click handlers
 * use the view field, which is assigned only in the layout callback.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;

public class Laberintos_imagen extends Activity {
    private Laberintos_drawView view;
    private Context  context;
    /**
     * archivoCompartido keeps the last shared path for onActivityResult. RUTA_FOTOS is built the
     * same way as in the draw view (external storage root plus the app label), so the paths the
     * view returns can be joined onto it.
     */
    private String   APP_NAME, PACKAGE_NAME, RUTA_FOTOS, archivoCompartido;
    private ImageView amarillo, azul_claro, azul_oscuro, borrar, carne, gris, marron, morado, naranja, negro, rojo, rosa, verde_claro, verde_oscuro;
    private int color_amarillo, color_azul_claro, color_azul_oscuro, color_blanco, color_carne, color_gris, color_marron, color_morado, color_naranja, color_negro, color_rojo, color_rosa, color_verde_claro, color_verde_oscuro;
    /**
     * A reference to the activity itself, so the anonymous listeners can call
     * startActivityForResult and scanFile on it directly.
     */
    private Activity esta;
    LinearLayout contenido;
    Common c= new Common(); //funcion para publicidad y otras cosas comunes
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// requestWindowFeature has to run before setContentView, because Android throws if a
    	// window feature is requested after content has been added.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laberinto_imagen_layout);
       	c.cargarBannerOp(this); //mostrar publicidad
       	Common.analytics(this); //mostrar/reportar google analytics
        context=this;
        esta=this;
        APP_NAME = context.getString(context.getApplicationInfo().labelRes);
        PACKAGE_NAME=context.getPackageName();
    	RUTA_FOTOS = Environment.getExternalStorageDirectory().getPath () + "/" + APP_NAME;
    	
    	//recuperar códigos de color
    	color_negro = context.getResources().getColor(R.color.negro); 
    	color_gris = context.getResources().getColor(R.color.gris);
    	color_carne = context.getResources().getColor(R.color.carne);
    	color_marron = context.getResources().getColor(R.color.marron);
    	color_amarillo = context.getResources().getColor(R.color.amarillo);
    	color_naranja = context.getResources().getColor(R.color.naranja);
    	color_rojo = context.getResources().getColor(R.color.rojo);
    	color_rosa = context.getResources().getColor(R.color.rosa);
    	color_morado = context.getResources().getColor(R.color.morado);
    	color_azul_claro = context.getResources().getColor(R.color.azul_claro);
    	color_azul_oscuro = context.getResources().getColor(R.color.azul_oscuro);
    	color_verde_claro = context.getResources().getColor(R.color.verde_claro);
    	color_verde_oscuro = context.getResources().getColor(R.color.verde_oscuro);
    	color_blanco = context.getResources().getColor(R.color.blanco);
    	//cargar layout
    	contenido=(LinearLayout) findViewById(R.id.contenido);
    	// contenido reports width and height 0 until layout has run, and the draw view scales the
    	// maze bitmap to those numbers, so construction waits for the global layout callback.
    	ViewTreeObserver vto = contenido.getViewTreeObserver(); 
    	vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
    	    @Override
    	    public void onGlobalLayout() { 
    	        // The listener removes itself first so the draw view is created only once; later
    	        // layout passes would otherwise add another view each time.
    	        contenido.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    	        // The "imagen" extra selects the maze drawable, and magic_trazo1 is used when the
    	        // caller sets none.
    	        int imagen = getIntent().getIntExtra("imagen", R.drawable.magic_trazo1);
    	    	view = new Laberintos_drawView(Laberintos_imagen.this, contenido.getWidth(), contenido.getHeight(), imagen);
    	    	contenido.addView(view);
    	    } 
        });
        //almacena y comprime, escribiendo el nombre del archivo
    	ImageView guardar= (ImageView) findViewById(R.id.guardar);
    	guardar.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) { 
            	// Saves at full JPEG quality and shows the success toast; the returned file name
            	// is not used here.
            	view.guardar(100, true);
            } 
        });
    	ImageView compartir = (ImageView) findViewById(R.id.compartir); 
    	compartir.setOnClickListener(new View.OnClickListener() {
    	    @Override
    	    public void onClick(View v) {
    	    	//guardar y comprimir imagen, recuperar nombre
    	    	String file=RUTA_FOTOS+"/";
    	    	// Saves at quality 80 without the success toast. A null result means the write
    	    	// failed and guardar has already shown the error toast, so sharing stops there.
    	    	String nImg=view.guardar(80, false);
    	    	if (nImg==null) return;
    	    	file+=nImg;
    	    	Uri imagen = Uri.parse("file://"+file);
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/jpeg");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, APP_NAME);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Compartido con la app "+ APP_NAME +". Descárgala en: https://play.google.com/store/apps/details?id=" + PACKAGE_NAME);
                sendIntent.putExtra(Intent.EXTRA_STREAM, imagen);
                // The path also travels in the request intent under "archivo". A share target
                // doesn't send it back, so onActivityResult reads it from archivoCompartido.
                sendIntent.putExtra("archivo", file);
                // Stored in a field because the result intent from the share target does not carry
                // the path back.
                archivoCompartido = file;
                // Request code 0 is the only code onActivityResult acts on.
                esta.startActivityForResult(sendIntent, 0);
                
                // Scanning makes the saved JPEG visible to the media store and gallery apps.
                File f= new File(file);
        		MediaScannerConnection.scanFile(esta, new String[]{f.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
        			
        		        	 @Override
        		        	 public void onScanCompleted(String path, Uri uri) {
        		        	 }
        		         });

    	    }
    	});
    	ImageView deshacer= (ImageView) findViewById(R.id.deshacer);
    	deshacer.setOnClickListener(new View.OnClickListener() { 
            @Override 
            public void onClick(View v) { 
            	// Undo drops the last stored stroke. Every colour change pushes the current path,
            	// even an empty one, so deshacer first discards trailing empty paths to undo a
            	// visible stroke.
            	view.deshacer(); 
            } 
        });
    	borrar= (ImageView) findViewById(R.id.borrar);
    	borrar.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) {     
            	limpiarColores();
            	// The eraser does not remove strokes; it starts a new stroke in color_blanco that
            	// paints white over the image.
            	view.nuevoPaint(color_blanco);
            	borrar.setImageResource(R.drawable.comun_borrar_selected);
            } 
        });
    	ImageView papelera= (ImageView) findViewById(R.id.papelera);
    	papelera.setOnClickListener(new View.OnClickListener() { 
            @Override 
            public void onClick(View v) { 
            	// The bin clears every stored stroke, paint and colour at once through
            	// view.borrar.
            	view.borrar();
            } 
        });
    	negro = (ImageView) findViewById(R.id.negro); 
    	negro.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) { 
            	// Swatches are reset before the chosen one is highlighted; in the reverse order
            	// the highlight would be overwritten.
            	limpiarColores();
            	// nuevoPaint stores the current path with its own paint before creating a fresh
            	// path and paint, so strokes already drawn keep their earlier colour.
            	view.nuevoPaint(color_negro);
            	negro.setImageResource(R.drawable.comun_negro2);
            } 
        });
    	gris= (ImageView) findViewById(R.id.gris);
    	gris.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) { 
            	limpiarColores();
            	view.nuevoPaint(color_gris);
            	gris.setImageResource(R.drawable.comun_gris2);
            } 
        });
    	carne= (ImageView) findViewById(R.id.carne);
    	carne.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) { 
            	limpiarColores();
            	view.nuevoPaint(color_carne); 
            	carne.setImageResource(R.drawable.comun_carne2);
            } 
        });
    	marron= (ImageView) findViewById(R.id.marron);
    	marron.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) { 
            	limpiarColores();
            	view.nuevoPaint(color_marron);
            	marron.setImageResource(R.drawable.comun_marron2);
            } 
        });
    	amarillo= (ImageView) findViewById(R.id.amarillo);
    	amarillo.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) { 
            	limpiarColores();
            	view.nuevoPaint(color_amarillo); 
            	amarillo.setImageResource(R.drawable.comun_amarillo2);
            } 
        });
    	naranja= (ImageView) findViewById(R.id.naranja);
    	naranja.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) { 
            	limpiarColores();
            	view.nuevoPaint(color_naranja); 
            	naranja.setImageResource(R.drawable.comun_naranja2);
            } 
        });
    	rojo= (ImageView) findViewById(R.id.rojo);
    	rojo.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) { 
            	limpiarColores();
            	view.nuevoPaint(color_rojo); 
            	rojo.setImageResource(R.drawable.comun_rojo2);
            } 
        });
    	rosa= (ImageView) findViewById(R.id.rosa);
    	rosa.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) { 
            	limpiarColores();
            	view.nuevoPaint(color_rosa);
            	rosa.setImageResource(R.drawable.comun_rosa2);
            } 
        });
    	morado= (ImageView) findViewById(R.id.morado);
    	morado.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) { 
            	limpiarColores();
            	view.nuevoPaint(color_morado); 
            	morado.setImageResource(R.drawable.comun_morado2);
            } 
        });
    	azul_claro= (ImageView) findViewById(R.id.azul_claro);
    	azul_claro.setOnClickListener(new View.OnClickListener() { 
        	@Override
        	public void onClick(View v) { 
        		limpiarColores();
        		view.nuevoPaint(color_azul_claro);
        		azul_claro.setImageResource(R.drawable.comun_azulclar2);
        	} 
        });
    	azul_oscuro= (ImageView) findViewById(R.id.azul_oscuro);
    	azul_oscuro.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) {
            	limpiarColores();
            	view.nuevoPaint(color_azul_oscuro); 
            	azul_oscuro.setImageResource(R.drawable.comun_azulosc2);
            } 
        });
    	verde_claro= (ImageView) findViewById(R.id.verde_claro);
    	verde_claro.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) { 
            	limpiarColores();
            	view.nuevoPaint(color_verde_claro);
            	verde_claro.setImageResource(R.drawable.comun_verdeclar2);
            } 
        });
    	verde_oscuro= (ImageView) findViewById(R.id.verde_oscuro);
    	verde_oscuro.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) { 
            	limpiarColores();
            	view.nuevoPaint(color_verde_oscuro); 
            	verde_oscuro.setImageResource(R.drawable.comun_verdeosc2);
            } 
        });
    }
    //limpia la paleta
    private void limpiarColores (){
    	// Puts all thirteen colour swatches back to their unselected icons; the eraser icon is not
    	// among them.
    	negro.setImageResource(R.drawable.comun_negro);
    	gris.setImageResource(R.drawable.comun_gris);
    	carne.setImageResource(R.drawable.comun_carne);
    	marron.setImageResource(R.drawable.comun_marron);
    	amarillo.setImageResource(R.drawable.comun_amarillo);
    	naranja.setImageResource(R.drawable.comun_naranja);
    	rojo.setImageResource(R.drawable.comun_rojo);
    	rosa.setImageResource(R.drawable.comun_rosa);
    	morado.setImageResource(R.drawable.comun_morado);
    	azul_claro.setImageResource(R.drawable.comun_azulclar);
    	azul_oscuro.setImageResource(R.drawable.comun_azulosc);
    	verde_claro.setImageResource(R.drawable.comun_verdeclar);
    	verde_oscuro.setImageResource(R.drawable.comun_verdeosc);
    }
    //sirve para pausar música
    @Override
	public void onPause () {
		super.onPause();
		// Pauses the app's music through Sonidos whenever this screen leaves the foreground.
		Sonidos.onPause(this);
	}
    //sirve para restaurar música
    @Override
	public void onResume () {
		super.onResume();
		// Resumes the music through Sonidos when the screen comes back.
		Sonidos.onResume();
	}
    public int getStatusBarHeight() { 
        int result = 0;
        // Looks up the platform's own status_bar_height dimension by name; getIdentifier returns 0
        // when no such resource exists.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // getDimensionPixelOffset converts the dimension to pixels and truncates it to an int;
            // the method returns 0 if the resource was not found.
            result = getResources().getDimensionPixelOffset(resourceId);
        } 
        return result;
    } 
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	//recoge info de activity que acaba de finalizar y recupera info de ella
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on the share request (code 0) and only when the target reports RESULT_OK; a
		// cancelled share leaves the file on storage.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK){
				// The shared copy is deleted only when it resolves inside the photo folder.
				if (archivoCompartido != null) {
					File file=new File(archivoCompartido);
					// The path is checked against the photo folder before deletion, so a stored
					// path that resolves elsewhere is left untouched.
					if (dentroDeRutaFotos(file)) {
						file.delete();
					}
				}
			}
		}
	}
	//comprueba que el archivo está dentro de la carpeta de fotos de la app
	private boolean dentroDeRutaFotos(File file) {
		try {
			// Canonical paths resolve "..", "." and symbolic links, so a path that climbs out of
			// the folder is compared at its real location.
			String base = new File(RUTA_FOTOS).getCanonicalPath();
			String ruta = file.getCanonicalPath();
			// The trailing separator stops a sibling folder from matching by prefix: with base
			// /storage/App, /storage/App/a.jpg passes but /storage/AppOld/a.jpg does not.
			return ruta.startsWith(base + File.separator);
		} catch (IOException e) {
			// If either canonical path cannot be resolved, the answer is false, so nothing is
			// deleted.
			return false;
		}
	}
	
}

package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * Discover a picture: the screen starts white and every stroke of the finger uncovers the
 * "imagen_color" picture under it, painted by Magico_drawView's magic brush.
 */
public class Descubre_imagen extends Activity {

	Common c = new Common();
	LinearLayout contenido;
	private Magico_drawView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.descubre_imagen);

		c.cargarBannerOp(this);
		Common.analytics(this);

		contenido = (LinearLayout) findViewById(R.id.contenido);
		// The drawing view needs the real size of the container, known after the first layout.
		contenido.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						contenido.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						int imagen = getIntent().getIntExtra("imagen_color",
								R.drawable.descubre_color1);
						view = new Magico_drawView(Descubre_imagen.this,
								contenido.getWidth(), contenido.getHeight(),
								R.drawable.comun_transparencia, imagen);
						contenido.addView(view);
						view.nuevoPaint(getResources().getColor(R.color.magico));
						view.setTamanyo(contenido.getWidth() / 6);
					}
				});
	}

	@Override
	public void onPause() {
		super.onPause();
		Sonidos.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Sonidos.onResume();
	}
}

package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Nine-piece puzzle screen. The board fills the right 70% of main, as in Puzzle; the pieces wait
 * in a scrolling list at the left and come out onto main when touched.
 */
public class Puzzle_nueve extends Activity {

	/** Side of a cell of the cut picture; each piece carries a fifth of it around its cell. */
	static final int CELDA = 250;
	static final int MARGEN = 50;

	FrameLayout main;
	LinearLayout lista;
	ImageView perfect;
	ImageView[] piezas;
	int drawablePuzzle;
	int width_ll;
	String nombreDrawable;
	String cuento;
	Common c;
	String RUTA_FOTOS;
	boolean inicializado = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c = new Common();
		RUTA_FOTOS = Puzzle.prepararPantalla(this, R.layout.puzzle_lista, c);

		main = (FrameLayout) findViewById(R.id.main);
		lista = (LinearLayout) findViewById(R.id.lista);
		nombreDrawable = getIntent().getExtras().getString("img");
		cuento = getIntent().getExtras().getString("cuento");
		drawablePuzzle = getResources().getIdentifier(nombreDrawable, "drawable", getPackageName());

		abrirAlPulsar(R.id.nivel1, Puzzle.class);
		abrirAlPulsar(R.id.nivel2, Puzzle_nueve.class);
		abrirAlPulsar(R.id.nivel3, Puzzle_grande.class);
		findViewById(R.id.papelera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Juego_Reintentar.Sonidos.reproducir(R.raw.sfx_trash, Puzzle_nueve.this);
				abrir(Puzzle_nueve.this.getClass());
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
				Puzzle.compartirTablero(Puzzle_nueve.this, guardarPuzzle());
			}
		});
		main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (!inicializado) {
					inicializado = true;
					montarTablero();
				}
			}
		});
	}

	/** The level buttons and the trash start a screen with the same picture and close this one. */
	void abrir(Class<? extends Activity> pantalla) {
		Intent i = new Intent(this, pantalla);
		i.putExtra("img", nombreDrawable);
		i.putExtra("cuento", cuento);
		startActivity(i);
		finish();
	}

	private void abrirAlPulsar(int boton, final Class<? extends Activity> pantalla) {
		findViewById(boton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				abrir(pantalla);
			}
		});
	}

	void montarTablero() {
		int n = lado();
		int ancho = main.getWidth();
		int alto = main.getHeight();
		// The white sheet and the faded picture go under the list, which stays on top.
		for (int capa = 0; capa < 2; capa++) {
			ImageView imagen = new ImageView(this);
			imagen.setImageResource(capa == 0 ? R.drawable.blanco : drawablePuzzle);
			imagen.setLayoutParams(new FrameLayout.LayoutParams((int) (ancho * 0.7f), alto));
			imagen.setX(ancho * 0.3f);
			imagen.setScaleType(ImageView.ScaleType.FIT_XY);
			if (capa == 1) {
				imagen.setAlpha(0.1f);
			}
			main.addView(imagen, capa);
		}
		width_ll = (int) (ancho * 0.15f);
		((View) lista.getParent()).setLayoutParams(new FrameLayout.LayoutParams(width_ll, alto));

		Bitmap[] bitmaps = recortar(drawablePuzzle, n);
		piezas = new ImageView[n * n];
		for (int i = 0; i < n * n; i++) {
			final ImageView pieza = crearPieza((int) (ancho * 0.7f / n * 1.4f), (int) (alto / (float) n * 1.4f), i + 1);
			pieza.setImageBitmap(bitmaps[i]);
			// A piece in the list ignores touches itself, so the click reaches this listener.
			pieza.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sacarPieza(pieza);
				}
			});
			piezas[i] = pieza;
			lista.addView(pieza);
		}
	}

	/**
	 * Cuts the picture into n x n cells numbered row by row from 1, each with a margin of a fifth of
	 * a cell around it (transparent past the picture's edge), and masks each piece.
	 */
	Bitmap[] recortar(int drawable, int n) {
		Bitmap original = Puzzle.getResizedBitmap(BitmapFactory.decodeResource(getResources(), drawable), CELDA * n, CELDA * n);
		Bitmap lienzo = Bitmap.createBitmap(CELDA * n + 2 * MARGEN, CELDA * n + 2 * MARGEN, Bitmap.Config.ARGB_8888);
		new Canvas(lienzo).drawBitmap(original, MARGEN, MARGEN, null);
		Bitmap[] pzs = new Bitmap[n * n];
		for (int i = 0; i < n * n; i++) {
			pzs[i] = Bitmap.createBitmap(lienzo, (i % n) * CELDA, (i / n) * CELDA, CELDA + 2 * MARGEN, CELDA + 2 * MARGEN);
			Puzzle.aplicarMascara(getResources(), pzs[i], getResources().getIdentifier(mascara() + (i + 1), "drawable", getPackageName()));
		}
		return pzs;
	}

	void sacarPieza(ImageView pieza) {
		// The list sits at main's top left and scrolls; the piece keeps the height it was shown at.
		// It is laid out at main's top left too, so its translation is its place.
		int y = getYRelativeParent(pieza) - ((View) lista.getParent()).getScrollY();
		lista.removeView(pieza);
		setFuera(pieza, true);
		setLayoutParamsMain(pieza);
		main.addView(pieza);
		pieza.setTranslationX(0);
		pieza.setTranslationY(y);
	}

	/**
	 * The piece calls this from its drop, then still moves itself, so it goes back to the list
	 * once the drop is over.
	 */
	public void addViewToLL(final ImageView pieza) {
		main.post(new Runnable() {
			@Override
			public void run() {
				main.removeView(pieza);
				setFuera(pieza, false);
				pieza.setTranslationX(0);
				pieza.setTranslationY(0);
				pieza.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (width_ll * 0.8f)));
				lista.addView(pieza);
			}
		});
	}

	public void piezaSoltada() {
		for (ImageView pieza : piezas) {
			if (!correcta(pieza)) {
				return;
			}
		}
		perfect = Puzzle.mostrarCompletado(this, main);
	}

	public void ocultarCompletado() {
		if (perfect != null) {
			perfect.setAlpha(0f);
		}
	}

	public String guardarPuzzle() {
		String rutaFoto = Puzzle.guardarTablero(this, main, RUTA_FOTOS);
		c.cargarInterstitialOp(this);
		return rutaFoto;
	}

	int lado() {
		return 3;
	}

	String mascara() {
		return "pieza_nueve";
	}

	ImageView crearPieza(int ancho, int alto, int numero) {
		return new PiezaPuzzleNueve(this, ancho, alto, numero, this, width_ll);
	}

	boolean correcta(ImageView pieza) {
		return ((PiezaPuzzleNueve) pieza).correcta();
	}

	void setFuera(ImageView pieza, boolean fuera) {
		((PiezaPuzzleNueve) pieza).fuera = fuera;
	}

	int getYRelativeParent(ImageView pieza) {
		return ((PiezaPuzzleNueve) pieza).getYRelativeParent();
	}

	void setLayoutParamsMain(ImageView pieza) {
		((PiezaPuzzleNueve) pieza).setLayoutParamsMain();
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, Puzzle_main.class));
		finish();
	}

	@Override
	public void onPause() {
		Juego_Reintentar.Sonidos.stopMusic();
		super.onPause();
	}

	@Override
	public void onResume() {
		Puzzle.reproducirFondo(this, cuento);
		super.onResume();
	}
}

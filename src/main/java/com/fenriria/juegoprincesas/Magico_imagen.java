/*
 * Runs a colouring screen for one picture, whose outline and colour drawable ids come from the
 * launching intent. A Magico_drawView is built and added only after the content layout has been
 * measured, because it needs that layout's size; until then every button that calls view has
 * nothing to act on. Each palette button follows one pattern: limpiarColores puts the colour
 * swatches back to their plain images, the chosen colour goes to nuevoPaint, and the tapped swatch
 * shows its selected image. Saving and sharing both call view.guardar. Sharing keeps the saved
 * path in archivoCompartido so that onActivityResult can delete that file once it passes
 * estaEnRutaFotos.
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

public class Magico_imagen extends Activity {
	private Activity esta;
	/**
	 * RUTA_FOTOS is the external storage root plus "/" plus the app label. Shared files are built
	 * under it, and it is the only folder from which onActivityResult deletes anything.
	 * archivoCompartido stays null until the first share and each later share overwrites it.
	 */
	private String APP_NAME, RUTA_FOTOS, PACKAGE_NAME, archivoCompartido;
	private Context context;
	LinearLayout contenido;
	private Magico_drawView view;
	private ImageView borrar, magico, negro, gris, carne, marron, amarillo,
			naranja, rojo, rosa, morado, azul_claro, azul_oscuro, verde_claro,
			verde_oscuro;
	/**
	 * These colour values are resolved once in onCreate from resources. color_blanco is what the
	 * borrar button paints with, and color_magico is used by the magico button.
	 */
	private int color_negro, color_gris, color_carne, color_marron,
			color_amarillo, color_naranja, color_rojo, color_rosa,
			color_morado, color_azul_claro, color_azul_oscuro,
			color_verde_claro, color_verde_oscuro, color_blanco, color_magico;

	Common c = new Common();
	/**
	 * Brush-size state: 1 is medium (tam button width / 4), 2 is large (width / 2) and 0 is small
	 * (width / 8). It starts at 1 to match the size the layout listener sets first.
	 */
	int tam = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, or Android rejects it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.magic_imagen_layout);

		c.cargarBannerOp(this);
		Common.analytics(this);

		context = this;
		esta = this;
		APP_NAME = context.getString(context.getApplicationInfo().labelRes);
		PACKAGE_NAME = context.getPackageName();
		RUTA_FOTOS = Environment.getExternalStorageDirectory().getPath()
				+ "/" + APP_NAME;
		color_negro = context.getResources().getColor(R.color.negro);
		color_gris = context.getResources().getColor(R.color.gris);
		color_carne = context.getResources().getColor(R.color.carne);
		color_marron = context.getResources().getColor(R.color.marron);
		color_amarillo = context.getResources().getColor(R.color.amarillo);
		color_naranja = context.getResources().getColor(R.color.naranja);
		color_rojo = context.getResources().getColor(R.color.rojo);
		color_rosa = context.getResources().getColor(R.color.rosa);
		color_morado = context.getResources().getColor(R.color.morado);
		color_azul_claro = context.getResources()
				.getColor(R.color.azul_claro);
		color_azul_oscuro = context.getResources().getColor(
				R.color.azul_oscuro);
		color_verde_claro = context.getResources().getColor(
				R.color.verde_claro);
		color_verde_oscuro = context.getResources().getColor(
				R.color.verde_oscuro);
		color_blanco = context.getResources().getColor(R.color.blanco);
		color_magico = context.getResources().getColor(R.color.magico);
		contenido = (LinearLayout) findViewById(R.id.contenido);
		// contenido reports a width and height of 0 until layout has run, so the draw view is
		// created here. The listener removes itself first so that later layout passes don't add a
		// second view.
		contenido.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						contenido.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						// When an extra is missing, the first outline and colour pair are used.
						int imagen = getIntent().getIntExtra("imagen",
								R.drawable.magic_trazo1);
						int imagenColor = getIntent().getIntExtra(
								"imagen_color", R.drawable.magic_color1);

						view = new Magico_drawView(Magico_imagen.this,
								contenido.getWidth(),
								contenido.getHeight(), imagen, imagenColor);
						contenido.addView(view);
						// The first brush size is the tam button width / 4, which matches tam = 1.
						// For a 120 px button that gives 30.
						view.setTamanyo(findViewById(R.id.tam).getWidth() / 4);
					}
				});

		findViewById(R.id.tam).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap moves one step through 1 → 2 → 0 → 1. With a 120 px button the sizes
				// are 60, then 15, then 30 again, using integer division.
				if (tam == 1) {
					((ImageView) findViewById(R.id.tam))
							.setImageResource(R.drawable.comun_trazo_gr);
					view.setTamanyo(v.getWidth() / 2);
					tam = 2;
				} else if (tam == 2) {
					((ImageView) findViewById(R.id.tam))
							.setImageResource(R.drawable.comun_trazo_peq);
					view.setTamanyo(v.getWidth() / 8);
					tam = 0;
				} else {
					((ImageView) findViewById(R.id.tam))
							.setImageResource(R.drawable.comun_trazo_med);
					view.setTamanyo(v.getWidth() / 4);
					tam = 1;
				}
			}
		});

		ImageView guardar = (ImageView) findViewById(R.id.guardar);
		guardar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The name that guardar returns is not used here.
				view.guardar(100, true);
			}
		});

		ImageView compartir = (ImageView) findViewById(R.id.compartir);
		compartir.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The share path assumes that guardar returns a file name relative to RUTA_FOTOS.
				// A null return means nothing was saved, so no intent is sent.
				String file = RUTA_FOTOS + "/";
				String nImg = view.guardar(80, false);
				if (nImg == null) return;
				file += nImg;

				Uri imagen = Uri.parse("file://" + file);

				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("image/jpeg");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, APP_NAME);
				sendIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"Compartido con la app "
										+ APP_NAME
										+ ". Desc\ufffdrgala en: https://play.google.com/store/apps/details?id="
										+ PACKAGE_NAME);
				sendIntent.putExtra(Intent.EXTRA_STREAM, imagen);
				// The path is also stored under "archivo". A share target doesn't send it back, so
				// onActivityResult finds the file to delete in archivoCompartido.
				sendIntent.putExtra("archivo", file);
				archivoCompartido = file;
				// Request code 0 is the one onActivityResult checks before it deletes anything.
				esta.startActivityForResult(sendIntent, 0);

				// actualizar galeria
				File f = new File(file);
				// The scan adds the new image to the media index. The completion callback does
				// nothing.
				MediaScannerConnection.scanFile(esta,
						new String[] { f.getAbsolutePath() }, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							public void onScanCompleted(String path, Uri uri) {
							}
						});

			}
		});

		ImageView deshacer = (ImageView) findViewById(R.id.deshacer);
		deshacer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				view.deshacer();
			}
		});

		borrar = (ImageView) findViewById(R.id.borrar);
		borrar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				limpiarColores();
				// Erasing works by painting with white.
				view.nuevoPaint(color_blanco);
				borrar.setImageResource(R.drawable.comun_borrar_selected);
			}
		});

		ImageView papelera = (ImageView) findViewById(R.id.papelera);
		papelera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The papelera button, not borrar, calls view.borrar.
				view.borrar();
			}
		});

		magico = (ImageView) findViewById(R.id.magico);
		magico.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_magico);
				magico.setImageResource(R.drawable.comun_magico2);
			}
		});

		negro = (ImageView) findViewById(R.id.negro);
		negro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_negro);
				negro.setImageResource(R.drawable.comun_negro2);
			}
		});

		gris = (ImageView) findViewById(R.id.gris);
		gris.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_gris);
				gris.setImageResource(R.drawable.comun_gris2);
			}
		});

		carne = (ImageView) findViewById(R.id.carne);
		carne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_carne);
				carne.setImageResource(R.drawable.comun_carne2);
			}
		});

		marron = (ImageView) findViewById(R.id.marron);
		marron.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_marron);
				marron.setImageResource(R.drawable.comun_marron2);
			}
		});

		amarillo = (ImageView) findViewById(R.id.amarillo);
		amarillo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_amarillo);
				amarillo.setImageResource(R.drawable.comun_amarillo2);
			}
		});

		naranja = (ImageView) findViewById(R.id.naranja);
		naranja.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_naranja);
				naranja.setImageResource(R.drawable.comun_naranja2);
			}
		});

		rojo = (ImageView) findViewById(R.id.rojo);
		rojo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_rojo);
				rojo.setImageResource(R.drawable.comun_rojo2);
			}
		});

		rosa = (ImageView) findViewById(R.id.rosa);
		rosa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_rosa);
				rosa.setImageResource(R.drawable.comun_rosa2);
			}
		});

		morado = (ImageView) findViewById(R.id.morado);
		morado.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_morado);
				morado.setImageResource(R.drawable.comun_morado2);
			}
		});

		azul_claro = (ImageView) findViewById(R.id.azul_claro);
		azul_claro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_azul_claro);
				azul_claro.setImageResource(R.drawable.comun_azulclar2);
			}
		});

		azul_oscuro = (ImageView) findViewById(R.id.azul_oscuro);
		azul_oscuro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_azul_oscuro);
				azul_oscuro.setImageResource(R.drawable.comun_azulosc2);
			}
		});

		verde_claro = (ImageView) findViewById(R.id.verde_claro);
		verde_claro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_verde_claro);
				verde_claro.setImageResource(R.drawable.comun_verdeclar2);
			}
		});

		verde_oscuro = (ImageView) findViewById(R.id.verde_oscuro);
		verde_oscuro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_verde_oscuro);
				verde_oscuro.setImageResource(R.drawable.comun_verdeosc2);
			}
		});

	}

	/**
	 * Resets magico and the thirteen colour swatches to their unselected images. The borrar
	 * button's image is not changed here.
	 */
	private void limpiarColores() {
		magico.setImageResource(R.drawable.comun_magico);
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

	/**
	 * getIdentifier returns 0 when the platform has no dimen named status_bar_height, and in that
	 * case this method returns 0.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelOffset(resourceId);
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The shared file is deleted only after the share returns with OK, and only when its path
		// is inside RUTA_FOTOS.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			if (archivoCompartido != null) {
				File file = new File(archivoCompartido);
				if (estaEnRutaFotos(file)) {
					file.delete();
				}
			}
		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before the prefix test. The trailing
	 * separator keeps a sibling folder from matching: with base "/sd/App/", the path
	 * "/sd/App2/x.jpg" fails. An IOException, or a null RUTA_FOTOS, returns false, so nothing is
	 * deleted.
	 */
	private boolean estaEnRutaFotos(File file) {
		if (RUTA_FOTOS == null) {
			return false;
		}
		try {
			String base = new File(RUTA_FOTOS).getCanonicalPath()
					+ File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Sonidos is paused here and resumed in onResume, following this screen's lifecycle.
		Sonidos.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Sonidos.onResume();
	}
}

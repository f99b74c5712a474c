/*
 * Supplies the pages of a ViewPager with fifteen maze thumbnails, and opens Laberintos_imagen for
 * the tapped maze. The constructor looks up the laberintos_mini drawables by name into GalImages,
 * which also fixes the page count. Each page is created in instantiateItem, which shows a saved
 * bitmap when the "vault2" preference for that position is true and the packaged thumbnail
 * otherwise. The created ImageView doubles as the page key that destroyItem removes.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.io.File;
import java.io.FileInputStream;

public class ImageAdapter_Laberintos extends PagerAdapter {
	Activity context;
	int num_imagenes = 15;

	int GalImages[] = new int[num_imagenes];

	ImageAdapter_Laberintos(Activity context) {
		this.context = context;

		for (int i = 0; i < num_imagenes; i++) {

			int indice = i;
			ImageView image = new ImageView(context);
			image.setTag(context.getResources().getIdentifier(
					"miniatura" + indice, "drawable",
					context.getPackageName()));

			image.setImageResource(context.getResources().getIdentifier(
					"laberintos_mini" + indice, "drawable",
					context.getPackageName()));
			// Stores laberintos_mini1 to laberintos_mini15 at indices 0 to 14, so getCount and the
			// page positions follow this array.
			GalImages[indice] = context.getResources().getIdentifier(
					"laberintos_mini" + (indice + 1), "drawable",
					context.getPackageName());

		}
	}

	@Override
	public int getCount() {
		return GalImages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// CREO IMAGEN

		final Activity context = this.context;

		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ScaleType.FIT_CENTER);

		// uso la miniatura guardada si existe
		SharedPreferences preferences = context.getSharedPreferences(
				"vault2", Context.MODE_PRIVATE);
		// The preference key and the file name both use position + 1; for page 4 these are "svg5"
		// and "miniaturaP5".
		boolean existe = preferences.getBoolean("svg"
				+ (position + 1), false);

		if (existe) {
			Bitmap mini = null;

			try {
				File f = new File(
						this.context.getDir("data", Context.MODE_PRIVATE),
						"miniaturaP" + (position + 1));
				FileInputStream entrada = new FileInputStream(f);
				mini = BitmapFactory.decodeStream(entrada);
				entrada.close();

			} catch (Exception e) {

				// On failure the exception is printed and mini stays null, so the page keeps no
				// image.
				e.printStackTrace();

			}

			if (mini != null) {

				imageView.setImageBitmap(mini);
			}

		} else {
			imageView.setImageResource(GalImages[position]);
		}

		((ViewPager) container).addView(imageView, 0);

		final int pos = position;
		imageView.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent intent_laberintos = new Intent(context,
						Laberintos_imagen.class);
				
				// The maze screen gets only the outline drawable laberintos_trazo(pos+1), as an
				// int extra keyed "imagen".
				intent_laberintos
				.putExtra(
						"imagen",
						context.getResources()
								.getIdentifier(
										"laberintos_trazo" + (pos + 1),
										"drawable",
										context.getPackageName()));
				
				context.startActivity(intent_laberintos);

			}
		});

		return imageView;
	}

	/**
	 * Removes the ImageView that instantiateItem returned as the key; the cast relies on every key
	 * being an ImageView.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((ImageView) object);

	}

}

/*
 * Supplies the pages of a ViewPager with fifteen Descubre thumbnails, and opens Descubre_imagen
 * when one is tapped. The constructor resolves drawable ids by name into GalImages.
 * instantiateItem builds each page on demand and prefers a saved bitmap when the "vault2"
 * preferences flag one as present. Pages are added to and removed from the ViewPager directly, and
 * each view also serves as its own page key.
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

public class ImageAdapter_Descubre extends PagerAdapter {
	Activity context;
	int num_imagenes = 15;

	int GalImages[] = new int[num_imagenes];

	ImageAdapter_Descubre(Activity context) {
		this.context = context;

		for (int i = 0; i < num_imagenes; i++) {

			int indice = i;
			ImageView image = new ImageView(context);
			image.setTag(context.getResources().getIdentifier(
					"miniatura" + indice, "drawable",
					context.getPackageName()));

			image.setImageResource(context.getResources().getIdentifier(
					"descubre_mini" + indice, "drawable",
					context.getPackageName()));
			// Index i stores the id of descubre_mini(i+1), so index 0 gets descubre_mini1. A name
			// with no matching drawable resolves to 0.
			GalImages[indice] = context.getResources().getIdentifier(
					"descubre_mini" + (indice + 1), "drawable",
					context.getPackageName());

		}
	}

	@Override
	public int getCount() {
		return GalImages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the key, so an identity comparison is
		// enough here.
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
		// Position 0 checks the key "svg1" and, if it is set, reads the file "miniaturaP1" from
		// the private "data" directory, so saved thumbnails are numbered from 1 like the
		// drawables.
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

				// A missing or unreadable file only prints the error; mini stays null and the page
				// is left without an image.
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
				Intent intent_descubre = new Intent(context,
						Descubre_imagen.class);
				// Tapping page pos sends the id of descubre_color(pos+1) under "imagen_color", the
				// same key the button menu uses.
				intent_descubre
						.putExtra(
								"imagen_color",
								context.getResources()
										.getIdentifier(
												"descubre_color" + (pos + 1),
												"drawable",
												context.getPackageName()));
				context.startActivity(intent_descubre);

			}
		});

		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((ImageView) object);

	}

}

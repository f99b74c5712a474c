/*
 * Supplies the pages of a ViewPager with eighteen magic-picture thumbnails, and opens
 * Magico_imagen when one is tapped. The constructor resolves the magico_mini drawables by name
 * into GalImages. instantiateItem creates each page on request, using a saved bitmap from the
 * private "data" directory when the "vault2" preferences mark one for that position, and the
 * packaged thumbnail otherwise. The page's ImageView is its own key for isViewFromObject and
 * destroyItem.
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

public class ImageAdapter_Magico extends PagerAdapter {
	Activity context;
	int num_imagenes = 18;

	int GalImages[] = new int[num_imagenes];

	ImageAdapter_Magico(Activity context) {
		this.context = context;

		for (int i = 0; i < num_imagenes; i++) {

			int indice = i;
			ImageView image = new ImageView(context);
			image.setTag(context.getResources().getIdentifier(
					"miniatura" + indice, "drawable",
					context.getPackageName()));

			image.setImageResource(context.getResources().getIdentifier(
					"magico_mini" + indice, "drawable",
					context.getPackageName()));
			// Index i holds the id of magico_mini(i+1), so the 18 slots cover magico_mini1 to
			// magico_mini18, and getCount returns 18.
			GalImages[indice] = context.getResources().getIdentifier(
					"magico_mini" + (indice + 1), "drawable",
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
		// Page 0 reads the flag "svg1" and the file "miniaturaP1"; the offset of one keeps these
		// numbers in line with the drawable names.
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

				// If the file cannot be opened or decoded, the error is printed, mini remains null
				// and no image is set.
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

				Intent intent_magico = new Intent(context,
						Magico_imagen.class);
				// Two extras go to Magico_imagen, both numbered pos + 1 but with the "magic_"
				// prefix, not "magico_": the colour picture under "imagen_color" and the outline
				// under "imagen". For page 2, these are magic_color3 and magic_trazo3.
				intent_magico
						.putExtra(
								"imagen_color",
								context.getResources()
										.getIdentifier(
												"magic_color" + (pos + 1),
												"drawable",
												context.getPackageName()));
				intent_magico
						.putExtra(
								"imagen",
								context.getResources()
										.getIdentifier(
												"magic_trazo" + (pos + 1),
												"drawable",
												context.getPackageName()));
				context.startActivity(intent_magico);

			}
		});

		return imageView;
	}

	/**
	 * Removes the ImageView that was returned as this page's key.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((ImageView) object);

	}

}

package com.fenriria.juegoprincesas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Common ground of the tests: the device plays the app's sounds, and screens follow each other. */
@RunWith(RobolectricTestRunner.class)
public abstract class Prueba {

	@Before
	public void sonidos() throws Exception {
		for (Field f : R.raw.class.getFields()) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.fenriria.juegoprincesas/" + f.getInt(null)),
					new ShadowMediaPlayer.MediaInfo(200, 0));
		}
		// The first interstitial of a run goes to AdMob, loaded at Splash; tests that start past
		// Splash begin with it shown.
		IntelecAds.primerInterstitial = true;
	}

	/** Starts the screen that the given one asked for, as the device would. */
	static <T extends Activity> T siguiente(Activity desde, Class<T> clase) {
		Intent intent = shadowOf(desde).getNextStartedActivity();
		assertEquals(clase.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(clase, intent).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main thread run until the condition holds, while background threads work. */
	static void esperar(BooleanSupplier condicion) throws InterruptedException {
		for (int i = 0; i < 100 && !condicion.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	/** Storage that can't be written: a file stands where the photo folder goes. */
	static void sinCarpeta(File carpeta) throws Exception {
		for (File foto : carpeta.listFiles()) {
			foto.delete();
		}
		carpeta.delete();
		assertTrue(carpeta.createNewFile());
	}

	/** A finger goes down at (x1, y1), moves to (x2, y2) and lifts there, in the view's coordinates. */
	static void arrastrar(View v, float x1, float y1, float x2, float y2) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x2, y2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x2, y2, 0));
		idle();
	}
}

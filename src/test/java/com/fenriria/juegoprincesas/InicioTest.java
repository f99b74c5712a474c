/*
 * Drives a cold start through the launcher intent: it resolves whichever activity the launcher
 * category points to, checks that it is Splash, and then runs the music service that Splash asked
 * for. It finishes by tapping Start to reach the menu. Sonidos.servicio is cleared first so that
 * the run behaves like a fresh launch.
 */
package com.fenriria.juegoprincesas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the launcher screen, its music service, and Start. */
public class InicioTest extends Prueba {

	@Test
	public void abrirLaApp() throws Exception {
		// arrancar only starts the HTTPS ad server on its first call in the JVM, so calling it
		// again from other tests does nothing.
		anuncios.ServidorAnuncios.arrancar();
		// A fresh start of the app: no music service runs yet.
		Sonidos.servicio = null;
		// Resolving the launcher intent, instead of naming Splash, tests the manifest's real entry
		// point; if another activity were the launcher, the class assertion below would fail.
		Intent lanzar = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo lanzador = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(lanzar, 0);
		Activity splash = Robolectric.buildActivity(
				Class.forName(lanzador.activityInfo.name).asSubclass(Activity.class), lanzar).setup().get();
		System.out.println("Pantalla: " + splash.getClass().getSimpleName());
		assertEquals(Splash.class, splash.getClass());

		// Robolectric only records startService, so the recorded intent is checked here, and the
		// service is then created by hand and given one start command.
		Intent servicio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(Sonidos.class.getName(), servicio.getComponent().getClassName());
		Robolectric.buildService(Sonidos.class, servicio).create().startCommand(0, 1);
		System.out.println("Servicio: " + Sonidos.class.getSimpleName() + (Sonidos.running ? " en marcha" : " parado"));

		// siguiente consumes the intent that Start recorded, asserts that it names Menu and builds
		// that screen.
		splash.findViewById(R.id.start).performClick();
		Menu menu = siguiente(splash, Menu.class);
		System.out.println("Pantalla: " + menu.getClass().getSimpleName());
		assertNotNull(menu.findViewById(R.id.juego));
	}
}

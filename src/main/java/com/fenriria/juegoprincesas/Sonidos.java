/*
 * Plays sound effects and looping background music through static MediaPlayer fields, and runs as
 * a started service that owns the music while any screen is visible. Activities call onResume and
 * onPause to keep a count of visible screens. The thread started in onStartCommand polls that
 * count every second and stops the music and the service once the count reads zero on two checks
 * in a row. Effects and music are skipped when the audio preference is false.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.IBinder;
import android.util.Log;

public class Sonidos extends Service {
	public static Intent servicio;
	private static final int NUM_SONIDOS = 5;
	/**
	 * Index of the last used slot in sonidos; reproducir advances it before use, so the first
	 * effect goes into slot 1.
	 */
	private static int indice = 0;
	private static MediaPlayer[] sonidos = new MediaPlayer[NUM_SONIDOS];
	private static MediaPlayer musica = new MediaPlayer();
	private static MediaPlayer musicaServicio = new MediaPlayer();
	private static int id_musica;
	private static Context contextoMusica;
	private static int activities = 0;
	public static boolean comprobacion = false;
	public static boolean running = true;

	public static void reproducir(int id_audio, Context c) {
		if (c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE)
				.getBoolean("audio", true)) {
			try {
				// The slots are used in turn, wrapping to 0 after slot 4: the order is 1, 2, 3, 4,
				// 0, then 1 again. Up to five effects can overlap, and a sixth releases the player
				// of the first.
				indice++;
				if (indice > NUM_SONIDOS - 1)
					indice = 0;
				if (sonidos[indice] != null)
					sonidos[indice].release();
				sonidos[indice] = MediaPlayer.create(c, id_audio);
				sonidos[indice].start();
			} catch (Exception e) {
			}
		}

	}

	public static void playMusic(Context c, int id_musica) {
		Sonidos.id_musica = id_musica;
		Log.d("", "aaa: Play");
		if (c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE)
				.getBoolean("audio", true)) {
			try {
				contextoMusica = c;

				if (musica != null)
					musica.release();
				
				musica = MediaPlayer.create(c, Sonidos.id_musica);
				musica.start();
				// On completion the same track is created again from scratch through playMusic
				// with the saved context and id, which is how the music loops.
				musica.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						playMusic(contextoMusica, Sonidos.id_musica);
					}
				});
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Mutes the current track without stopping it, so serviceTalk can restore full volume at the
	 * same position.
	 */
	public static void serviceSilence() {
		musica.setVolume(0,0);
	}
	public static void serviceTalk() {
		musica.setVolume(1,1);
	}

	public static void stopMusic() {
		try {
			Log.d("", "aaa: Stop");
			musica.stop();
		} catch (Exception e) {
		}
	}

	public static void pararTodo() {
		stopMusic();
		for (int i = 0; i < NUM_SONIDOS; i++) {
			try {
				// Slots that were never filled are null and throw here; the catch skips them so
				// the remaining slots are still stopped.
				sonidos[i].stop();
			} catch (Exception e) {
			}
		}
	}

	public static void onResume() {
		activities++;
	}
	
	public static void onPause(Activity a) {
		activities--;
	}

	public static void playMusicService(Activity a) {
		// servicio acts as the started flag: it is set here and cleared by the watcher thread when
		// it stops the service, so repeated calls while the service runs start nothing.
		if (servicio == null) {
			servicio = new Intent(a, Sonidos.class);
			a.startService(servicio);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		playMusic(getApplicationContext(), R.raw.music);
		running = true;
		
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (running) {
					// Two consecutive zero readings are needed, because the first only sets
					// comprobacion. A brief zero while one screen pauses before the next resumes
					// therefore keeps the music going. For example, counts of 1, 0, 1 keep it
					// playing, while 1, 0, 0 stop it at the third check.
					if(activities <= 0 && !comprobacion) {
						comprobacion = true;
					}
					else if(activities <= 0 && comprobacion) {
						stopMusic();
						try { stopService(servicio); } catch(Exception e) {}
						servicio = null;
						// Clearing running ends this loop after the sleep below.
						running = false;
					}
					else {
						comprobacion = false;
					}
					try {
						Thread.sleep(1000);
					} catch(Exception e) {}
					Log.d("","aaa: "+activities);
				}
			}
		});

		t.start();

		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onStartCommand and restarts the music.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

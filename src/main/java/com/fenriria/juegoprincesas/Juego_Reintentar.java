/*
 * Level-failed screen with a nested sound helper. The activity plays the lose sound and lets the
 * player go to Menu or restart Juego_pantalla at the same level. The nested Sonidos service keeps
 * a five-slot ring of effect players, one looping music player and a static count of resumed
 * activities. Its onStartCommand starts the music and a polling thread that stops music and
 * service once that count stays at zero.
 */
package com.fenriria.juegoprincesas;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

public class Juego_Reintentar extends Activity {    
    
	private ImageView menu,reintentar;
	private int nivel;
	private Activity esta;
	Common c = new Common();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);        
        setContentView(R.layout.juego_reintentar);     
        	       
        c.cargarInterstitialOp(this);
        
        esta = this;
        
        menu = (ImageView)findViewById(R.id.menu);
        reintentar = (ImageView)findViewById(R.id.reintentar);
        
        Intent i = getIntent();
        // Retry reuses this level number unchanged; a missing key reads as 0.
        nivel = i.getExtras().getInt("nivel");  
        
        MediaPlayer sonido_lose = MediaPlayer.create(this, R.raw.lose);    	
    	try{
    	sonido_lose.start();
    	// The player lets go of its sound once it has played.
    	sonido_lose.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    		public void onCompletion(MediaPlayer mp) { mp.release(); }
    	});
    	} catch(Exception ex){}
        
        menu.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
				Intent intent = new Intent(esta, Menu.class);
				esta.startActivity(intent);				
			}
		});
		
        reintentar.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The new game screen starts before this one finishes, so the player lands
				// directly on the retried level.
				Intent intent = new Intent(esta, Juego_pantalla.class);
				intent.putExtra("nivel", nivel);
				esta.startActivity(intent);
				esta.finish();
			}
		});                
    }
    
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override 
  public void onPause() 
  { 
  	super.onPause(); 
  	
  	// Fully qualified, so these calls reach the top-level Sonidos class, not the nested one below.
  	com.fenriria.juegoprincesas.Sonidos.onPause(this);    	
  }
  @Override 
  public void onResume() 
  { 
  	super.onResume(); 
  	
  	com.fenriria.juegoprincesas.Sonidos.onResume();    	
  }


public static class Sonidos extends Service{

    private static final int	NUM_SONIDOS	= 5;

    private static Context contextoMusica;
    private static int id_musica;
    private static int indice = 0;
    /**
     * Ring of effect players: reproducir advances indice before use, so calls fill slots 1, 2, 3,
     * 4 and 0, and the sixth call releases and reuses slot 1.
     */
    private static MediaPlayer sonidos[] = new MediaPlayer[NUM_SONIDOS];
    private static MediaPlayer musica =new MediaPlayer();    
    private static MediaPlayer musicaServicio =new MediaPlayer();
    /**
     * Incremented by onResume and decremented by onPause; the polling thread treats zero or below
     * as no screen in front.
     */
    private static int activities = 0;
    public static boolean comprobacion = false;
    public static  boolean running = true;
   
    
    
    
    public static void reproducir(int id_audio, Context c)
    {

    	// Effects play only when the "audio" preference in the package-named file is true or
    	// absent; when it is off, indice stays unchanged.
    	if(c.getSharedPreferences(c.getPackageName(),MODE_PRIVATE).getBoolean("audio", true))
    	{
        try
        {
            indice++;
            if (indice > NUM_SONIDOS - 1)
            {
                indice = 0;
            }

            if (sonidos[indice] != null)
            {
                sonidos[indice].release();

            }

            sonidos[indice] = MediaPlayer.create(c, id_audio);

            sonidos[indice].start();
        }

        catch (Exception ex)
        {}

    	}
    }

    public static void playMusic(Context c, int id_musica)
    {        
    	Sonidos.id_musica = id_musica;
         
    	Log.d("", "aaa: Play");
    	// Each restart rereads the "audio" flag, so switching audio off stops the loop after the
    	// current playthrough.
    	if(c.getSharedPreferences(c.getPackageName(),MODE_PRIVATE).getBoolean("audio", true)){
		try{

        contextoMusica = c;        

        if (musica != null)
        {
            musica.release();
        }
        musica = MediaPlayer.create(c, Sonidos.id_musica);

        musica.start();
        

        // Looping works by calling playMusic again on completion, which releases this player and
        // creates a fresh one from the start.
        musica.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            	
            	 playMusic(contextoMusica,id_musica);     	
            }
        });

        
    } catch(Exception ex){}

    	}
    }

    

    public static void stopMusic()
    {
        try
        {
        	Log.d("", "aaa: Stop");
            musica.stop();
        }
        catch(Exception ex){}
    }

    public static void pararTodo()
    {
        stopMusic();
        // Slots never filled are null; the per-slot catch lets the loop still reach the rest.
        for (int i = 0; i < NUM_SONIDOS; i++)
        {
            try
            {
                sonidos[i].stop();
            }
            catch(Exception ex){}
        }
    }


    public static void onResume()
    {
        activities++;
    }

    public static void onPause(Activity a)
    {
        activities--;     
    }
    
    

    /**
     * Non-null while the service counts as started. playMusicService starts the service only while
     * this is null, and the polling thread clears it on shutdown so a later call can start it
     * again.
     */
    public static Intent servicio;

    public static void playMusicService(Activity a)
    {
        if (servicio == null)
        {
            servicio = new Intent(a, Sonidos.class);
            a.startService(servicio);
        }

    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }    

    
    @Override
    public int onStartCommand(Intent intent, int flags, int idArranque) {

        playMusic(getApplicationContext(), R.raw.music);
        // Reset so that a restarted service runs its loop again after an earlier loop set it
        // false.
        running = true;
        
        // Stops the music and the service once no activity has been active for two consecutive checks
        Thread t = new Thread(new Runnable() {
        	
        	public void run ()
        	{
        		while (running)
        		{
        			if (activities <= 0 && comprobacion == false)
        				comprobacion = true;
        			else if (activities <= 0 && comprobacion == true)
        			{
        				Sonidos.stopMusic();
                        
                        try{
                        stopService(servicio);
                        } catch(Exception ex){}
                        servicio = null;                       
                        running = false;                       
        			}            		
        			else
        				comprobacion = false;
        				
        			try {
        				// At 100 ms per pass, the count must read zero on two consecutive passes,
        				// about 100 to 200 ms, before the music stops. A screen that resumes
        				// within one pass of another pausing keeps it playing.
        				Thread.sleep(100);
        			} catch(Exception ex){}
        			
        			Log.d("", "aaa: "+activities);
        		}
        	}
        });
        
        t.start();
        
        
        // Asks the system to recreate the service after its process is killed, which reruns
        // onStartCommand and restarts the music.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

}

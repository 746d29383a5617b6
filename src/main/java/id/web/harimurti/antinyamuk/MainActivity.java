/*
 * Toggles a looping sound on and off when the image is tapped, and swaps the image and status text
 * to match. One sample is loaded into a SoundPool at creation, and SoundLoadListener sets
 * soundLoaded once loading finishes; taps before that do nothing. The seek bar mirrors the music
 * stream volume, and VolumeChangeListener writes changes back, which is why soundLoaded and
 * audioManager are package-visible. onDestroy releases the pool.
 */
package id.web.harimurti.antinyamuk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class MainActivity extends Activity implements View.OnTouchListener {

    private ImageView mosquitoImage;
    private SoundPool soundPool;
    private int soundId;
    /**
     * ID of the last started stream; 0 when play() failed.
     */
    private int streamId;
    private TextView statusText;
    private SeekBar volumeSeekBar;
    /**
     * Becomes true only after play() returns a nonzero stream.
     */
    private boolean soundOn = false;
    boolean soundLoaded = false;
    AudioManager audioManager;

    private void showAboutDialog() {
        try {
            AboutDialog.createAboutDialog(this).show();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        statusText = findViewById(R.id.tv_status);
        statusText.setText(getString(R.string.status_OFF_text));
        mosquitoImage = findViewById(R.id.imgMosquitoSign);
	    mosquitoImage.setOnTouchListener(this);
	    
	    // Hardware volume keys then change the same stream the seek bar and sound use.
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
	    soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
	    // Loading is asynchronous: soundId is valid at once, but playing before the load completes
	    // fails, hence the soundLoaded gate.
	    soundId = soundPool.load(this, R.raw.mosquito_modulated, 1);
	    
	    audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	    volumeSeekBar = findViewById(R.id.seekBarVolume);
	    // The bar range equals the stream's volume steps, so progress maps one-to-one to
	    // setStreamVolume.
	    volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
	    volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	    
	    volumeSeekBar.setOnSeekBarChangeListener(new VolumeChangeListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_exit:
                finish();
                break;
            case R.id.menu_about:
                showAboutDialog();
            default:
        }
        return true;
    }

    @Override
    protected void onResume() {
    	super.onResume();
    
    	// Volume may have changed while paused. Setting progress fires onProgressChanged, which
    	// writes the same value back.
    	if(volumeSeekBar != null)
    		volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    	}
    
    @Override
    protected void onDestroy() {
        // Stops a looping stream and frees the pool, which no later activity can reach.
        soundPool.release();
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Reacting only to the press makes one tap toggle exactly once.
        if (event.getAction() != MotionEvent.ACTION_DOWN)
            return false;

        //Vol = Streaming/MaxVolume level;
        float streamVolume = (float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        if (soundLoaded) {
		    Resources resources = getResources();
            if (soundOn) {
            	
        		//Proses hentikan suara
        		mosquitoImage.setImageDrawable(resources.getDrawable(R.drawable.mosquito));
        		soundOn = false;
        		soundPool.stop(streamId);
        		// At zero volume nothing is audible, and streamId ends up naming a stream that is
        		// already stopped.
        		streamId = soundPool.play(soundId, 0.0f, 0.0f, 1, -1, 1.0f);
        		soundPool.stop(streamId);
        		Log.v(MainActivity.class.getSimpleName(), "Sound OFF");
        		statusText.setText(getString(R.string.status_OFF_text));
            }
            else {
            	// Loop -1 repeats until stopped. If it fails, soundOn stays false, so the next tap
            	// tries again.
            	streamId = soundPool.play(soundId, streamVolume, streamVolume, 1, -1, 1.0f);
            	if (streamId == 0) 
            		Log.e(MainActivity.class.getSimpleName(), "Sound play FAILED");
            	else {
            		Log.v(MainActivity.class.getSimpleName(), "Sound ON");
            		statusText.setText(getString(R.string.status_ON_text));
            		mosquitoImage.setImageDrawable(resources.getDrawable(R.drawable.no_entry_mosquito));
            		soundOn = true;
            	}
            }
        }
        // Not consuming the event leaves it to the view's own handling.
        return false;
    }    
}

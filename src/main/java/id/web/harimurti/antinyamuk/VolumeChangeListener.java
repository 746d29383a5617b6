/*
 * Writes every seek bar change straight to the music stream volume, whether it came from the user
 * or from code. Flag 0 shows no system volume panel.
 */
package id.web.harimurti.antinyamuk;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener{
	
	final MainActivity activity;
	
	VolumeChangeListener(MainActivity parent){
		this.activity = parent;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}

/*
 * Sets the activity's soundLoaded flag when SoundPool reports a load with status 0; any other
 * status leaves it false.
 */
package id.web.harimurti.antinyamuk;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	final MainActivity activity;
	
	SoundLoadListener(MainActivity parent) {
		this.activity = parent;
	}
	
	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
	    if (status == 0) {
	    		activity.soundLoaded = true;
	    	}
	}
}

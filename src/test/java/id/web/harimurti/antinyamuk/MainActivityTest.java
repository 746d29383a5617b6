/*
 * Checks MainActivity under Robolectric: its off and on status and image, playback of the looping
 * sample, the volume seek bar tied to the music stream, and the about and exit menu items. Each
 * test drives the activity through StartApp.step, then reads its views, the shadowed SoundPool and
 * the AudioManager. Playback is expected only after a test reports the sample loaded through the
 * SoundPool shadow.
 */
package id.web.harimurti.antinyamuk;

import static android.media.AudioManager.STREAM_MUSIC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a freshly created, started and
     * resumed activity with its own views.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    /**
     * The shadow lets a test fire the load-complete callback and inspect playbacks without real
     * audio.
     */
    private final ShadowSoundPool sound = shadowOf(StartApp.soundPool(activity));
    private final SeekBar bar = activity.findViewById(R.id.seekBarVolume);

    /**
     * Compares the status by string resource and the image by the resource id its drawable was
     * created from.
     */
    private void assertShows(int text, int drawable) {
        assertEquals(activity.getString(text), ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
        ImageView image = activity.findViewById(R.id.imgMosquitoSign);
        assertEquals(drawable, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void launchShowsOffStateAndMusicVolume() {
        assertShows(R.string.status_OFF_text, R.drawable.mosquito);
        assertEquals(15, bar.getMax());
        assertEquals(activity.audioManager.getStreamVolume(STREAM_MUSIC), bar.getProgress());
    }

    @Test
    public void pressTogglesLoopingSoundOnceLoaded() {
        // With the stream at 9 and a bar maximum of 15, the expected left volume is 9 / 15 = 0.6.
        activity.audioManager.setStreamVolume(STREAM_MUSIC, 9, 0);
        sound.notifyResourceLoaded(R.raw.mosquito_modulated, true);
        StartApp.step(activity, "touch");
        ShadowSoundPool.Playback played = sound.getResourcePlaybacks(R.raw.mosquito_modulated).get(0);
        assertEquals(0.6f, played.leftVolume, 1e-6);
        // A loop count of -1 makes SoundPool repeat the sample until it is stopped.
        assertEquals(-1, played.loop);
        assertShows(R.string.status_ON_text, R.drawable.no_entry_mosquito);
        StartApp.step(activity, "touch");
        assertShows(R.string.status_OFF_text, R.drawable.mosquito);
    }

    @Test
    public void touchBeforeLoadOrAfterFailedLoadDoesNothing() {
        // This touch comes before any load callback, and the next one follows a failed load;
        // neither may start playback or change the display.
        StartApp.step(activity, "touch");
        sound.notifyResourceLoaded(R.raw.mosquito_modulated, false);
        StartApp.step(activity, "touch");
        assertTrue(sound.getResourcePlaybacks(R.raw.mosquito_modulated).isEmpty());
        assertShows(R.string.status_OFF_text, R.drawable.mosquito);
    }

    @Test
    public void seekBarAndVolumeKeysDriveMusicStream() {
        StartApp.step(activity, "volume=4");
        assertEquals(4, activity.audioManager.getStreamVolume(STREAM_MUSIC));
        // Changing the stream while paused checks that resuming reads the current volume back into
        // the bar.
        controller.pause();
        activity.audioManager.setStreamVolume(STREAM_MUSIC, 11, 0);
        controller.resume();
        assertEquals(11, bar.getProgress());
        // Hardware volume keys must adjust the music stream while this activity is in front.
        assertEquals(STREAM_MUSIC, activity.getVolumeControlStream());
    }

    @Test
    public void menuExitFinishesAndDestroyReleasesSound() {
        sound.notifyResourceLoaded(R.raw.mosquito_modulated, true);
        StartApp.step(activity, "touch");
        StartApp.step(activity, "exit");
        assertTrue(activity.isFinishing());
        // Finishing does not destroy the activity, so the lifecycle is walked to reach its
        // teardown.
        controller.pause().stop().destroy();
        // 0 is PlayerBase's released state: the looping stream and the pool are gone.
        assertEquals(0, (int) ReflectionHelpers.getField(StartApp.soundPool(activity), "mState"));
    }

    @Test
    public void menuAboutShowsVersionAndLinks() {
        StartApp.step(activity, "about");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("About Anti Nyamuk", shadowOf(dialog).getTitle().toString());
        TextView message = (TextView) shadowOf(dialog).getView();
        assertTrue(message.getText().toString().startsWith("Version: 1.0\n\n"));
        assertEquals(1, message.getUrls().length);
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}

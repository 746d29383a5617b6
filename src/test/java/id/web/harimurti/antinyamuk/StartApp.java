/*
 * Runs MainActivity under Robolectric as a scripted session and holds the helpers that
 * MainActivityTest also uses. soundPool reads the activity's private pool by reflection, and step
 * turns a word into a touch, a seek-bar change or a menu selection. start reports the sample
 * loaded, then runs each comma-separated step and prints the title, status, image, volume and any
 * dialog shown.
 */
package id.web.harimurti.antinyamuk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app with Robolectric as its host, which creates MainActivity as a device would and
 * reports the sample loaded. It then takes the steps that -Dsteps lists, as a user would, and
 * prints what the screen shows after each.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    static SoundPool soundPool(MainActivity activity) {
        return ReflectionHelpers.getField(activity, "soundPool");
    }

    /** One step: touch (the image), volume=N (the seek bar), or a menu item: about, exit. */
    static void step(MainActivity activity, String step) {
        if (step.equals("touch")) {
            View image = activity.findViewById(R.id.imgMosquitoSign);
            // A down followed by an up is needed for the view to register a click.
            image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        } else if (step.startsWith("volume=")) {
            ((SeekBar) activity.findViewById(R.id.seekBarVolume)).setProgress(Integer.parseInt(step.substring(7)));
        } else {
            // Any other word names a menu item by its id resource, for example about resolves
            // menu_about; performing the options-panel action selects it as the menu would.
            int item = activity.getResources().getIdentifier("menu_" + step, "id", activity.getPackageName());
            activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0);
        }
    }

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without this callback the activity treats the sample as not loaded and ignores touches.
        shadowOf(soundPool(activity)).notifyResourceLoaded(R.raw.mosquito_modulated, true);
        ImageView image = activity.findViewById(R.id.imgMosquitoSign);
        SeekBar bar = activity.findViewById(R.id.seekBarVolume);
        // With steps unset the string is "start," and split drops the trailing empty part, so only
        // the start step runs and the launch state is printed.
        for (String step : ("start," + System.getProperty("steps", "")).split(",")) {
            step(activity, step);
            int shown = shadowOf(image.getDrawable()).getCreatedFromResId();
            System.out.printf("[%s] %s | %s | image %s | volume %d/%d, music stream %d%s%n", step,
                    activity.getTitle(), ((TextView) activity.findViewById(R.id.tv_status)).getText(),
                    activity.getResources().getResourceEntryName(shown), bar.getProgress(), bar.getMax(),
                    activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), activity.isFinishing() ? " | finished" : "");
            // The latest dialog stays recorded across steps, so it is dismissed after printing to
            // keep later steps from printing it again.
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.printf("  %s: %s [%s]%n", shadowOf(dialog).getTitle(),
                        ((TextView) shadowOf(dialog).getView()).getText(), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
                dialog.dismiss();
            }
        }
    }
}

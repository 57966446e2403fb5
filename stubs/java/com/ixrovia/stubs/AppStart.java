// Stand-in harness (stubs/): the start command, the phone and user around the app; not part of it.
package com.ixrovia.stubs;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixrovia.obd2acceleration.R;
import com.ixrovia.obd2acceleration.acceleration_run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric as Android would (OBD2Application, then the launcher
 * activity acceleration_run), with the phone's part played by Phone and the car's by the ELM327
 * stand-in following the drive file given as -Ddrive. The user chooses the adapter through the
 * menu; the screen is written once a second to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowElmDevice.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Drive drive = Drive.load(System.getProperty("drive", "stubs/drive-0-100.txt"));
        Phone.bondElm327(drive);
        Phone.knowSound(RuntimeEnvironment.getApplication(), R.raw.sprint_end_sound);
        acceleration_run activity = Phone.show(acceleration_run.class).get();

        chooseMenuEntry(activity, 2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Phone.run(activity, drive.length() + 3, new File("target/screens"));
    }

    /** Taps the menu button and then the menu entry at the given index. */
    public static void chooseMenuEntry(acceleration_run activity, int entry) {
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < screen.getChildCount(); i++) {
            View child = screen.getChildAt(i);
            if (child instanceof Button) child.performClick();
        }
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(entry);
    }
}

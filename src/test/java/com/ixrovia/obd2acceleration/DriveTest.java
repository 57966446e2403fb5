/*
 * Plays a recorded drive through a shadowed ELM327 Bluetooth adapter and checks the whole OBD
 * path. That covers choosing or remembering the adapter, the connection indicator, the 0 to 60 mph
 * sprint saved to the state file, and the end sound. The OBD2 stream belongs to the application
 * and outlives the screen, so it is stopped after each test. Results posted once the screen is
 * destroyed must not be saved.
 */
package com.ixrovia.obd2acceleration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.media.MediaPlayer;
import android.view.ViewGroup;

import com.ixrovia.accelerationlib.utils.AccelerationsHistory;
import com.ixrovia.accelerationlib.utils.PreferencesHelper;
import com.ixrovia.datastream.MeasureUnit;
import com.ixrovia.datastream.identifiers.SprintIdentifier;
import com.ixrovia.datastream.values.SprintValue;
import com.ixrovia.obd2stream.PidIdentifier;
import com.ixrovia.stubs.AppStart;
import com.ixrovia.stubs.Drive;
import com.ixrovia.stubs.Phone;
import com.ixrovia.stubs.ShadowElmDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowElmDevice.class)
public class DriveTest {
    private OBD2Application application;
    private Drive drive;
    private BluetoothDevice adapter;

    @Before
    public void bondAdapter() throws Exception {
        application = (OBD2Application) RuntimeEnvironment.getApplication();
        // The same drive feeds the bonded adapter and later gives the expected sprint time.
        drive = Drive.load("stubs/drive-0-100.txt");
        adapter = Phone.bondElm327(drive);
        // The end-of-sprint sound must be known for the media player checked later.
        Phone.knowSound(application, R.raw.sprint_end_sound);
    }

    @After
    public void stopStream() {
        // The stream lives in the application, so without stopping it one test's connection would
        // carry into the next.
        application.getOBD2Stream().stop();
    }

    /** Shows frames until the connection indicator shows the given state, at most 5 s. */
    private void waitForIndicator(acceleration_run activity, int state) throws Exception {
        // The expected state indexes these images, and child 3 of the screen carries the one
        // currently shown.
        int[] images = {R.drawable.progress_bar_0, R.drawable.progress_bar_1, R.drawable.progress_bar_2, R.drawable.progress_bar_3};
        ViewGroup screen = StartTest.screen(activity);
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            // A frame is drawn on each pass so the screen can update the indicator.
            Phone.frame(activity);
            if (shadowOf(screen.getChildAt(3).getBackground()).getCreatedFromResId() == images[state]) return;
        }
        throw new AssertionError("indicator never showed " + state);
    }

    @Test
    public void chosenAdapterDrivesASavedSprintWithSound() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<acceleration_run> controller = Phone.show(acceleration_run.class);
        acceleration_run activity = controller.get();
        // Menu entry 2 lists bonded adapters, and picking item 0 must store that adapter's name.
        AppStart.chooseMenuEntry(activity, 2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(Phone.ADAPTER, new PreferencesHelper(application).getObdBluetoothName());
        waitForIndicator(activity, 3);

        File state = new File(application.getFilesDir(), "state_obd3.txt");
        // The state file appears once the sprint is saved. Frames keep the screen running
        // meanwhile, for at most 12 s.
        for (long end = System.currentTimeMillis() + 12000; !state.exists() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            Phone.frame(activity);
        }
        double shown = application.getDatastream().getFreshDoubleValue(PidIdentifier.speedMph).getValue();
        // The shown speed must be at least 59.5 mph and at most 110 km/h expressed in mph, about
        // 68.35.
        assertTrue(shown + " mph", shown >= 59.5 && shown <= 110 * 0.621371);
        Thread.sleep(300);
        AccelerationsHistory history = AccelerationsHistory.decode(new String(Files.readAllBytes(state.toPath())));
        assertEquals(1, history.size());
        SprintValue sprint = (SprintValue) history.get(0);
        assertEquals(0, sprint.getStartSpeed().getValue(), 0);
        assertEquals(60, sprint.getEndSpeed().getValue(), 0);
        assertEquals(MeasureUnit.MPH, sprint.getEndSpeed().getMeasureUnit());
        // 60 mph is about 96.56 km/h, and the drive's own time to reach that speed must match
        // within 0.3 s.
        assertEquals(drive.timeTo(60 / 0.621371), sprint.getTimeSeconds(), 0.3);
        // The first media player created must have been started.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());

        // the stream outlives the screen: a result after it is gone is neither played nor saved
        controller.destroy();
        SprintIdentifier zeroToSixty = SprintIdentifier.fromSpeed(0, 60, PidIdentifier.speedMph);
        // Reading the sprint identifier marks it as requested, so the following post reaches
        // listeners. The history must still hold only one run.
        application.getDatastream().getValue(zeroToSixty);
        application.getDatastream().postValue(zeroToSixty, sprint, false);
        Thread.sleep(300);
        assertEquals(1, application.getAccelerationsHistory().size());
    }

    @Test
    public void rememberedAdapterReconnectsAtStartAndDisconnectForgetsIt() throws Exception {
        // The name is stored before the screen opens, so the start must reconnect without the
        // chooser.
        new PreferencesHelper(application).setObdBluetoothName(Phone.ADAPTER);
        // a bonded device whose name is not known yet is passed over
        BluetoothDevice nameless = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        // The nameless device is listed first, so the lookup has to pass over it to reach the
        // adapter.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new LinkedHashSet<>(Arrays.asList(nameless, adapter)));
        acceleration_run activity = Phone.show(acceleration_run.class).get();
        waitForIndicator(activity, 3);
        // Speed values arriving shows that the link is live.
        assertTrue(application.getDatastream().hasValue(PidIdentifier.speedMph));

        // With a connection up, menu entry 2 disconnects. It clears the stored name and the
        // stream's device, and the indicator returns to 0.
        AppStart.chooseMenuEntry(activity, 2);
        assertNull(new PreferencesHelper(application).getObdBluetoothName());
        assertNull(application.getOBD2Stream().getDevice());
        waitForIndicator(activity, 0);
    }
}

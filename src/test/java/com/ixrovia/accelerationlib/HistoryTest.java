/*
 * Exercises the acceleration history. Results posted to the application are kept newest first on a
 * background thread and listed by the history screen. A row can remove or share its result, and
 * the history is saved to a state file that a later read restores. Static helpers build synthetic
 * sprints, poll the asynchronous history thread and check the PNG share flow, and the GPS history
 * test reuses them.
 */
package com.ixrovia.accelerationlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixrovia.accelerationlib.utils.AccelerationsHistory;
import com.ixrovia.datastream.MeasureUnit;
import com.ixrovia.datastream.identifiers.RawValueIdentifier;
import com.ixrovia.datastream.values.DoubleValue;
import com.ixrovia.datastream.values.SprintValue;
import com.ixrovia.obd2acceleration.OBD2Application;
import com.ixrovia.obd2acceleration.acceleration_run;
import com.ixrovia.obd2stream.PidIdentifier;
import com.ixrovia.stubs.AppStart;
import com.ixrovia.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private final OBD2Application application = (OBD2Application) RuntimeEnvironment.getApplication();
    /**
     * The application writes the history to this file, and the tests read it back with
     * AccelerationsHistory.decode.
     */
    private final File state = new File(application.getFilesDir(), "state_obd3.txt");

    /**
     * Builds a sprint from 0 to end mph lasting timeMs, with 300 per-speed timestamps spaced
     * linearly from 1000000. For sprint(100, 8000), speed 50 gets 1000000 + 50 * 8000 / 100 =
     * 1004000. Entries beyond end keep the same slope, and end must not be 0 because the long
     * division would throw.
     */
    public static SprintValue sprint(int end, long timeMs) {
        long[] timestamps = new long[300];
        for (int speed = 0; speed < timestamps.length; speed++) {
            timestamps[speed] = 1000000 + speed * timeMs / end;
        }
        return new SprintValue(new DoubleValue(0.0, MeasureUnit.MPH), new DoubleValue((double) end, MeasureUnit.MPH), timeMs,
                PidIdentifier.speedMph, new DoubleValue(1.5, MeasureUnit.FOOT), RawValueIdentifier.GPS_ALTITUDE_FOOT, timestamps);
    }

    /** Waits up to 5 s for the application's history thread. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before each 20 ms sleep, so a condition that is already true
        // returns at once. One still false after the deadline fails with the message timed out.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    /** Taps Share on the first row: ACTION_SEND with a content URI that opens as an 800x640 PNG. */
    static void assertSharesPng(HistoryActivity history, ListView list, String authority) throws Exception {
        ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(2).performClick();
        // The click above is on child 2 of row 0, the share control. It must start an activity,
        // which the shadow records instead of launching.
        Intent share = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(authority, uri.getAuthority());
        // Opening the URI goes through the registered FileProvider, so a wrong authority or a
        // missing image file fails here.
        try (InputStream png = history.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(png);
            assertEquals(800, bitmap.getWidth());
            assertEquals(640, bitmap.getHeight());
        }
    }

    private int savedRuns() throws Exception {
        // Counts the runs in the saved state file. It throws while the file is missing or
        // unreadable, and the polling caller turns that into false.
        return AccelerationsHistory.decode(new String(Files.readAllBytes(state.toPath()))).size();
    }

    @Test
    public void historyListsRemovesSharesAndCloses() throws Exception {
        // Two results are posted oldest first, and the list must show the 100 mph one, posted
        // last, in row 0.
        application.postSaveAcceleration(sprint(60, 6900));
        application.postSaveAcceleration(sprint(100, 12000));
        await(() -> application.getAccelerationsHistory().size() == 2);

        ActivityController<acceleration_run> main = Phone.show(acceleration_run.class);
        // Menu entry 0 of the main screen starts the OBD history. Its intent is replayed into a
        // built activity because the shadow only records it.
        AppStart.chooseMenuEntry(main.get(), 0);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<ObdHistoryActivity> history = Robolectric.buildActivity(ObdHistoryActivity.class, intent).setup();
        ListView list = history.get().getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(100, ((SprintValue) list.getAdapter().getItem(0)).getEndSpeed().getValue(), 0);

        // while the screen is open, new results are not kept
        application.postSaveAcceleration(sprint(30, 3000));
        // This uses a fixed pause rather than await, because the expected outcome is that nothing
        // changes.
        Thread.sleep(200);
        assertEquals(2, application.getAccelerationsHistory().size());

        assertSharesPng(history.get(), list, "com.ixrovia.obd2.fileprovider");

        ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(1).performClick();
        // Clicking child 1 of row 1 removed the 60 mph run and left the 100 mph one.
        assertEquals(1, list.getAdapter().getCount());
        // Stopping the screen writes the shortened history. The file can exist before it holds one
        // run, so the count is polled and parse failures are read as not yet.
        history.pause().stop();
        await(() -> state.exists());
        await(() -> {
            try {
                return savedRuns() == 1;
            } catch (Exception e) {
                return false;
            }
        });

        // The home (up) item must be handled and must finish the screen.
        assertTrue(shadowOf(history.get()).clickMenuItem(android.R.id.home));
        assertTrue(history.get().isFinishing());
    }

    @Test
    public void historyRoundTripFiftyNewestAndUnreadableState() throws Exception {
        SprintValue sprint = sprint(60, 6900);
        // Encodes a one-run history and decodes it again. Every field of the sprint must survive,
        // including both stream identifiers and all 300 timestamps.
        SprintValue decoded = (SprintValue) AccelerationsHistory.decode(AccelerationsHistory.encode(history(sprint))).get(0);
        assertEquals(sprint.getStartSpeed(), decoded.getStartSpeed());
        assertEquals(sprint.getEndSpeed(), decoded.getEndSpeed());
        assertEquals(sprint.getTime(), decoded.getTime());
        assertEquals(sprint.getTimestamp(), decoded.getTimestamp());
        assertEquals(sprint.getAltitude(), decoded.getAltitude());
        assertEquals(PidIdentifier.speedMph, decoded.getSpeedStream());
        assertEquals(RawValueIdentifier.GPS_ALTITUDE_FOOT, decoded.getAltitudeStream());
        assertArrayEquals(sprint.getSpeedTimestamp(), decoded.getSpeedTimestamp());

        // Posts 51 runs with end speeds 1 to 51. The history keeps 50, so the oldest run (end 1)
        // is dropped and the newest (end 51) sits at index 0.
        for (int i = 1; i <= 51; i++) {
            application.postSaveAcceleration(sprint(i, 100L * i));
        }
        application.postSaveState();
        await(() -> application.getAccelerationsHistory().size() == 50);
        assertEquals(51, ((SprintValue) application.getAccelerationsHistory().get(0)).getEndSpeed().getValue(), 0);
        assertEquals(2, ((SprintValue) application.getAccelerationsHistory().get(49)).getEndSpeed().getValue(), 0);
        await(() -> state.exists());

        // the next start reads them back
        application.postPostReadState();
        // Waiting on the size alone could pass while index 0 is still null, so the first entry is
        // awaited too.
        await(() -> application.getAccelerationsHistory().size() == 50 && application.getAccelerationsHistory().get(0) != null);
        assertEquals(51, ((SprintValue) application.getAccelerationsHistory().get(0)).getEndSpeed().getValue(), 0);

        // A state file that is not valid JSON must leave an empty history rather than fail the
        // read.
        Files.write(state.toPath(), "not json".getBytes());
        application.postPostReadState();
        await(() -> application.getAccelerationsHistory().size() == 0);
    }

    private static AccelerationsHistory history(SprintValue sprint) {
        AccelerationsHistory history = new AccelerationsHistory();
        history.add(sprint);
        return history;
    }
}

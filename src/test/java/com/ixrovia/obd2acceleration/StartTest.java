/*
 * Checks the main activity's screen. It tests the order of the screen's children (two sprint
 * widgets, the settings button and the connection view) and which widget is visible. It also
 * checks that a tap on the visible widget switches to the other one and that the next start
 * remembers the choice. screen() serves both tests and returns the first child of the content
 * frame, the activity's own layout root.
 */
package com.ixrovia.obd2acceleration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixrovia.obd2acceleration.views.AnalogObdSprintWidget;
import com.ixrovia.obd2acceleration.views.DigitalObdSprintWidget;
import com.ixrovia.stubs.Phone;
import com.ixrovia.uicomponents.connection.ConnectionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static ViewGroup screen(acceleration_run activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startShowsChosenWidgetMenuButtonAndConnectionView() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof OBD2Application);
        ViewGroup screen = screen(Phone.show(acceleration_run.class).get());

        assertTrue(screen.getBackground() instanceof BitmapDrawable);
        // Every check here finds views by child index, so reordering the layout's children breaks
        // these tests even when the screen looks the same.
        assertTrue(screen.getChildAt(0) instanceof DigitalObdSprintWidget);
        assertEquals(View.VISIBLE, screen.getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, screen.getChildAt(1).getVisibility());
        // the widget takes the largest centred square
        assertEquals(screen.getWidth(), screen.getChildAt(0).getWidth());
        // Both sizes equal the screen width, which holds only while the screen is taller than
        // wide, as on Robolectric's default portrait screen.
        assertEquals(screen.getWidth(), screen.getChildAt(0).getHeight());
        assertEquals(R.drawable.settings, shadowOf(screen.getChildAt(2).getBackground()).getCreatedFromResId());
        assertTrue(screen.getChildAt(2) instanceof Button);
        assertTrue(screen.getChildAt(3) instanceof ConnectionView);
        assertEquals(R.drawable.progress_bar_0, shadowOf(screen.getChildAt(3).getBackground()).getCreatedFromResId());
    }

    @Test
    public void tapSwitchesWidgetAndNextStartShowsTheSame() {
        ViewGroup screen = screen(Phone.show(acceleration_run.class).get());
        screen.getChildAt(0).performClick();
        assertEquals(View.INVISIBLE, screen.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, screen.getChildAt(1).getVisibility());

        // A second Phone.show builds a new activity. Its analog widget being visible shows that
        // the tap's choice outlasts the first activity, and the tap at the end switches back to
        // the digital widget.
        ViewGroup next = screen(Phone.show(acceleration_run.class).get());
        assertTrue(next.getChildAt(1) instanceof AnalogObdSprintWidget);
        assertEquals(View.VISIBLE, next.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, next.getChildAt(0).getVisibility());

        next.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, next.getChildAt(0).getVisibility());
    }
}

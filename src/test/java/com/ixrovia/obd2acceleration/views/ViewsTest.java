/*
 * Renders the app's views into bitmaps and compares pixels to check that data changes what they
 * draw. draw() is the shared renderer: it lays a view out at 400 by 400 and paints it onto a fresh
 * ARGB bitmap, which sameAs then compares pixel by pixel. views() builds the same five views on a
 * given DataStream, so that an empty stream and one with readings can be drawn side by side.
 */
package com.ixrovia.obd2acceleration.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixrovia.accelerationlib.HistoryTest;
import com.ixrovia.accelerationlib.utils.BitmapRepository;
import com.ixrovia.accelerationlib.views.AbstractSprintWidget;
import com.ixrovia.accelerationlib.views.HistoryAccelerationView3;
import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.MeasureUnit;
import com.ixrovia.datastream.identifiers.RawValueIdentifier;
import com.ixrovia.datastream.values.DoubleValue;
import com.ixrovia.datastream.values.SprintValue;
import com.ixrovia.obd2acceleration.R;
import com.ixrovia.obd2stream.PidIdentifier;
import com.ixrovia.obd2stream.obd2cmd.PidValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    public static Bitmap draw(View view) {
        view.layout(0, 0, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private View[] views(DataStream dataStream) {
        View[] views = {
                new Obd2RoundAccelerationView(context, dataStream, PidIdentifier.speedKmh),
                new ObdUltraAccelerationView(context, dataStream, PidIdentifier.speedKmh, PidIdentifier.speedMph),
                new ObdPidWidget(context, dataStream, PidIdentifier.speedKmh, PidIdentifier.speedMph),
                new Type1PidView(context, dataStream, PidIdentifier.rpm),
                new RpmSpeedTemperatureView(context, dataStream, PidIdentifier.speedKmh, PidIdentifier.speedMph)};
        // Only the sprint widgets among the five get the 0 to 100 km/h range; the others are
        // returned as constructed.
        for (View view : views) {
            if (view instanceof AbstractSprintWidget) {
                ((AbstractSprintWidget) view).setStartEndSpeed(new DoubleValue(0.0, MeasureUnit.KMH), new DoubleValue(100.0, MeasureUnit.KMH));
            }
        }
        return views;
    }

    @Test
    public void obd2ViewsDrawWithAndWithoutPidValues() {
        // Speed, rpm and coolant temperature are posted before the views are built, and every view
        // must then draw differently from the same view on an empty stream.
        DataStream readings = new DataStream();
        readings.postValue(PidIdentifier.speedKmh, new PidValue(PidIdentifier.speedKmh, 87, "410D57".getBytes()));
        readings.postValue(PidIdentifier.rpm, new PidValue(PidIdentifier.rpm, 3000, "410C2EE0".getBytes()));
        readings.postValue(PidIdentifier.engineCoolantTemperatureCelesius,
                new PidValue(PidIdentifier.engineCoolantTemperatureCelesius, 90, "410582".getBytes()));
        View[] empty = views(new DataStream());
        View[] full = views(readings);
        // Both arrays come from views() in the same order, so index i pairs the same class on the
        // two streams, and the failure message names that class.
        for (int i = 0; i < empty.length; i++) {
            assertFalse(empty[i].getClass().getSimpleName(), draw(empty[i]).sameAs(draw(full[i])));
        }
    }

    @Test
    public void historyAccelerationView3DrawsASprint() {
        HistoryAccelerationView3 view = new HistoryAccelerationView3(context);
        Bitmap placeholder = draw(view);
        view.setAcceleration(HistoryTest.sprint(60, 6900));
        Bitmap sprint = draw(view);
        assertFalse(placeholder.sameAs(sprint));
        // The label takes the speeds' unit, whatever the altitude's.
        view.setAcceleration(new SprintValue(new DoubleValue(0.0, MeasureUnit.MPH), new DoubleValue(60.0, MeasureUnit.MPH), 6900,
                PidIdentifier.speedMph, new DoubleValue(0.5, MeasureUnit.METER), RawValueIdentifier.GPS_ALTITUDE_METER, null));
        // sameAs demands equal pixels, so an mph 0 to 60 sprint of 6900 with an altitude in metres
        // must draw exactly like the sprint from HistoryTest.sprint(60, 6900).
        assertTrue(sprint.sameAs(draw(view)));
    }

    @Test
    public void sprintWidgetsPlaceStatusImagesByHeightInAWideView() {
        // no speed and no sprint: the no-data and the not-started image, each at its own height
        int noData = BitmapRepository.INSTANCE.getResource(context.getResources(), R.drawable.no_data, 0, 0).getPixel(80, 20);
        // Pixel (80, 20) of each status image is the reference colour; the widget must draw that
        // image so that this colour lands on the view's centre column at the height checked below.
        int notStarted = BitmapRepository.INSTANCE.getResource(context.getResources(), R.drawable.not_started, 0, 0).getPixel(80, 20);
        AbstractSprintWidget[] widgets = {new DigitalObdSprintWidget(context, new DataStream()), new AnalogObdSprintWidget(context, new DataStream())};
        // No-data and not-started heights in percent: 25 and 75 for the digital widget, 85 and 50
        // for the analog one. The view is 200 high, so twice a percentage is the row (25 percent
        // gives row 50), read at x = 200, the middle of the 400-wide view.
        int[][] percentHeights = {{25, 75}, {85, 50}};
        for (int i = 0; i < widgets.length; i++) {
            widgets[i].setStartEndSpeed(new DoubleValue(0.0, MeasureUnit.MPH), new DoubleValue(60.0, MeasureUnit.MPH));
            widgets[i].layout(0, 0, 400, 200);
            Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
            widgets[i].draw(new Canvas(bitmap));
            assertEquals(noData, bitmap.getPixel(200, 2 * percentHeights[i][0]));
            assertEquals(notStarted, bitmap.getPixel(200, 2 * percentHeights[i][1]));
        }
    }
}

// Stand-in harness (stubs/): the GPS example command, run on a stand-in phone; not part of the app.
package com.ixrovia.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.GnssStatus;
import android.view.View;

import com.ixrovia.accelerationlib.views.AbstractSprintWidget;
import com.ixrovia.accelerationlib.views.GpsRoundAccelerationView;
import com.ixrovia.accelerationlib.views.UltraAccelerationView;
import com.ixrovia.accelerationlib.views.UltraDistanceAccelerationView;
import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.MeasureUnit;
import com.ixrovia.datastream.gpsstream.GpsStream;
import com.ixrovia.datastream.identifiers.DragIdentifier;
import com.ixrovia.datastream.identifiers.RawValueIdentifier;
import com.ixrovia.datastream.identifiers.SprintIdentifier;
import com.ixrovia.datastream.tracking.DragTracker;
import com.ixrovia.datastream.tracking.SprintTracker;
import com.ixrovia.datastream.values.DoubleValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.io.File;

/**
 * Example of the libraries' GPS side, run in Robolectric: GpsStream on the phone's LocationManager
 * feeds a DataStream with fixes that follow the drive file given as -Ddrive; sprint trackers for
 * km/h with metres and mph with feet and a drag tracker on m/s time it; the GPS views are drawn to
 * target/gps once a second, and the results are printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpsLocationManager.class)
public class GpsExample {
    /** The GPS views on km/h and mph, timing 0 to 100 km/h. */
    public static AbstractSprintWidget[] gpsViews(Context context, DataStream dataStream) {
        AbstractSprintWidget[] views = {
                new UltraAccelerationView(context, dataStream, RawValueIdentifier.GPS_SPEED_KMH, RawValueIdentifier.GPS_SPEED_MPH),
                new UltraDistanceAccelerationView(context, dataStream, RawValueIdentifier.GPS_SPEED_KMH, RawValueIdentifier.GPS_SPEED_MPH),
                new GpsRoundAccelerationView(context, dataStream, RawValueIdentifier.GPS_SPEED_KMH, RawValueIdentifier.GPS_SPEED_MPH)};
        for (AbstractSprintWidget view : views) {
            view.setStartEndSpeed(new DoubleValue(0.0, MeasureUnit.KMH), new DoubleValue(100.0, MeasureUnit.KMH));
        }
        return views;
    }

    @Test
    public void drive() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Drive drive = Drive.load(System.getProperty("drive", "stubs/drive-0-100.txt"));

        DataStream dataStream = new DataStream();
        dataStream.registerStreamProcessor(new SprintTracker(RawValueIdentifier.GPS_SPEED_KMH, RawValueIdentifier.GPS_ALTITUDE_METER));
        dataStream.registerStreamProcessor(new SprintTracker(RawValueIdentifier.GPS_SPEED_MPH, RawValueIdentifier.GPS_ALTITUDE_FOOT));
        dataStream.registerStreamProcessor(new DragTracker(RawValueIdentifier.GPS_SPEED_MS, RawValueIdentifier.GPS_ALTITUDE_METER));
        dataStream.registerStream("gps", new GpsStream(context));

        AbstractSprintWidget[] views = gpsViews(context, dataStream);
        for (View view : views) {
            view.layout(0, 0, 480, 480);
        }

        ShadowGpsLocationManager gps = Shadow.extract(context.getSystemService(Context.LOCATION_SERVICE));
        GnssStatus.Builder sky = new GnssStatus.Builder();
        for (int svid = 1; svid <= 8; svid++) {
            sky.addSatellite(GnssStatus.CONSTELLATION_GPS, svid, 20 + svid, 45, svid * 40, true, true, svid <= 6, false, 0, false, 0);
        }
        gps.simulateSatellites(sky.build());

        File screens = new File("target/gps");
        int[] second = {0};
        gps.drive(drive, t -> {
            if (t < second[0]) return;
            for (View view : views) {
                Bitmap bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                Phone.savePng(bitmap, new File(screens, String.format("%s-%02d.png", view.getClass().getSimpleName(), second[0])));
            }
            second[0]++;
        });

        System.out.println("0-100 km/h:" + dataStream.getSprintValue(SprintIdentifier.fromSpeed(0, 100, RawValueIdentifier.GPS_SPEED_KMH)));
        System.out.println("0-60 mph:" + dataStream.getSprintValue(SprintIdentifier.fromSpeed(0, 60, RawValueIdentifier.GPS_SPEED_MPH)));
        for (long metres : new long[]{100, 200, 400}) {
            System.out.println(metres + " m: " + dataStream.getDragValue(DragIdentifier.fromLongValue(RawValueIdentifier.GPS_SPEED_MS, metres, MeasureUnit.METER)));
        }
    }
}

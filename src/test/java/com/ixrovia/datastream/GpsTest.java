/*
 * Drives the GPS stream through a shadow location manager and checks what lands in a DataStream.
 * The checks cover speeds in three units, altitude, accuracy, satellite counts, the sprint and
 * drag results of the registered trackers, and the sprint widgets redrawing. Setup registers the
 * trackers as stream processors before the GPS stream. It then extracts the shadow that the tests
 * use to feed fixes, whole drives or satellite status.
 */
package com.ixrovia.datastream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.GnssStatus;
import android.location.LocationManager;

import com.ixrovia.accelerationlib.views.AbstractSprintWidget;
import com.ixrovia.datastream.gpsstream.GpsStream;
import com.ixrovia.datastream.identifiers.AltitudeIdentifier;
import com.ixrovia.datastream.identifiers.DragIdentifier;
import com.ixrovia.datastream.identifiers.RawValueIdentifier;
import com.ixrovia.datastream.identifiers.SprintIdentifier;
import com.ixrovia.datastream.identifiers.TimestampIdentifier;
import com.ixrovia.datastream.tracking.DragTracker;
import com.ixrovia.datastream.tracking.SprintTracker;
import com.ixrovia.datastream.values.DoubleValue;
import com.ixrovia.datastream.values.DragValue;
import com.ixrovia.datastream.values.SprintValue;
import com.ixrovia.obd2acceleration.views.ViewsTest;
import com.ixrovia.stubs.Drive;
import com.ixrovia.stubs.GpsExample;
import com.ixrovia.stubs.ShadowGpsLocationManager;
import com.ixrovia.uicomponents.utils.ColorsRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpsLocationManager.class)
public class GpsTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private final DataStream dataStream = new DataStream();
    private ShadowGpsLocationManager gps;

    @Before
    public void startGps() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // SprintTracker times speeds from the km/h stream with metre altitude, and DragTracker
        // works from the m/s stream.
        dataStream.registerStreamProcessor(new SprintTracker(RawValueIdentifier.GPS_SPEED_KMH, RawValueIdentifier.GPS_ALTITUDE_METER));
        dataStream.registerStreamProcessor(new DragTracker(RawValueIdentifier.GPS_SPEED_MS, RawValueIdentifier.GPS_ALTITUDE_METER));
        dataStream.registerStream("gps", new GpsStream(application));
        gps = Shadow.extract(application.getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void gpsDriveGivesSprintAndDragMatchingTheDrive() throws Exception {
        // 0 to 180 km/h in 3 s: 100 km/h after 1.67 s; 75 m by 3 s, then 50 m/s reaches 200 m at 5.5 s
        File file = File.createTempFile("drive", ".txt");
        // Each line holds seconds and km/h: standing still for 1 s, 0 to 180 between 1 s and 4 s,
        // then 180 until 7 s.
        Files.write(file.toPath(), "0 0\n1 0\n4 180\n7 180\n".getBytes());
        AbstractSprintWidget[] views = GpsExample.gpsViews(application, dataStream);
        Bitmap[] before = new Bitmap[views.length];
        for (int i = 0; i < views.length; i++) {
            before[i] = ViewsTest.draw(views[i]);
        }
        // The second argument is a callback that does nothing here.
        gps.drive(Drive.load(file.getPath()), t -> { });
        for (int i = 0; i < views.length; i++) {
            // The receiver before[i] is read before the argument stores the new drawing in the
            // same slot. Each view is therefore compared with its drawing from before the drive,
            // and the array then holds the post-drive drawings used below.
            assertFalse(before[i].sameAs(before[i] = ViewsTest.draw(views[i])));
        }

        SprintValue sprint = dataStream.getSprintValue(SprintIdentifier.fromSpeed(0, 100, RawValueIdentifier.GPS_SPEED_KMH));
        // The GPS sprint keeps the stream's unit, km/h, and its 1.67 s is 100/180 of the 3 s
        // acceleration, within 0.25 s.
        assertEquals(1.67, sprint.getTimeSeconds(), 0.25);
        assertEquals(MeasureUnit.KMH, sprint.getEndSpeed().getMeasureUnit());
        assertEquals(1.67, sprint.getAltitude().getValue(), 0.3);
        // the round view draws the time at 6% of the height, twice the size of its labels
        int goldRows = 0;
        // Scans rows 108 to 131 and columns 160 to 239 of the post-drive round view, counting each
        // row with at least one gold pixel once. More than 12 of the 24 rows means the time text
        // is tall.
        for (int y = 108; y < 132; y++) {
            for (int x = 160; x < 240; x++) {
                if (before[2].getPixel(x, y) == ColorsRepository.gold) {
                    goldRows++;
                    break;
                }
            }
        }
        assertTrue(goldRows + " rows", goldRows > 12);

        // The 3 s of acceleration cover 75 m, and the remaining 125 m at 50 m/s take 2.5 s, so the
        // drag takes 5.5 s from the first movement.
        DragValue drag = dataStream.getDragValue(DragIdentifier.fromLongValue(RawValueIdentifier.GPS_SPEED_MS, 200, MeasureUnit.METER));
        assertEquals(5.5, drag.getTimeInSeconds(), 0.25);
        assertEquals(180, drag.getSpeed().getValue(), 2);
        // The drive ends at 7 s: 75 m by 4 s plus 3 s at 50 m/s gives 225 m from standstill.
        assertEquals(225, dataStream.getRawDoubleValue(RawValueIdentifier.GPS_DISTANCE_FROM_0_M), 10);

        // Only the altitude changes: each view's altitude column shows it.
        dataStream.postValue(RawValueIdentifier.GPS_ALTITUDE_METER, new DoubleValue(2000.0, MeasureUnit.METER));
        for (int i = 0; i < views.length; i++) {
            // Each view is compared against its post-drive drawing stored above.
            assertFalse(before[i].sameAs(ViewsTest.draw(views[i])));
        }
    }

    @Test
    public void aFixPostsFreshSpeedInThreeUnitsAndAltitudeInFeet() {
        // A fix of 10 m/s at 100 m gives 36 km/h, 22.3694 mph and 328.084 ft by conversion.
        gps.simulateFix(10, 100);
        assertEquals(36, dataStream.getFreshDoubleValue(RawValueIdentifier.GPS_SPEED_KMH).getValue(), 1e-4);
        assertEquals(22.3694, dataStream.getFreshDoubleValue(RawValueIdentifier.GPS_SPEED_MPH).getValue(), 1e-4);
        assertEquals(10, dataStream.getFreshDoubleValue(RawValueIdentifier.GPS_SPEED_MS).getValue(), 1e-4);
        assertEquals(328.084, dataStream.getFreshDoubleValue(RawValueIdentifier.GPS_ALTITUDE_FOOT).getValue(), 1e-3);
        assertEquals(100, dataStream.getFreshDoubleValue(RawValueIdentifier.GPS_ALTITUDE_METER).getValue(), 1e-4);
        assertEquals(4, dataStream.getFreshDoubleValue(RawValueIdentifier.GPS_ACCURACY_METER).getValue(), 1e-4);
    }

    @Test
    public void sprintTrackerTimesEachWholeSpeedAndDropsSpeedsRoundingTo300() {
        // A separate stream holds only a SprintTracker and is fed by hand with explicit
        // timestamps.
        DataStream stream = new DataStream();
        stream.registerStreamProcessor(new SprintTracker(RawValueIdentifier.GPS_SPEED_KMH, RawValueIdentifier.GPS_ALTITUDE_METER));
        // The altitudes posted around the speed readings, 100 m and then 110 m, are the ones the
        // crossing altitude lies between.
        stream.postValue(RawValueIdentifier.GPS_ALTITUDE_METER, new DoubleValue(100.0, MeasureUnit.METER));
        stream.postValue(RawValueIdentifier.GPS_SPEED_KMH, new DoubleValue(10.0, 1000, MeasureUnit.KMH));
        stream.postValue(RawValueIdentifier.GPS_ALTITUDE_METER, new DoubleValue(110.0, MeasureUnit.METER));
        // 10 to 20 km/h in 5 ms: 15 km/h is reached after 2.5 ms, at 105 m
        stream.postValue(RawValueIdentifier.GPS_SPEED_KMH, new DoubleValue(20.0, 1005, MeasureUnit.KMH));
        // Halfway between 1000 ms and 1005 ms is 1002.5, which is stored as 1002.
        assertEquals(1002, stream.getRawLongValue(TimestampIdentifier.atSpeed(15, RawValueIdentifier.GPS_SPEED_KMH)).longValue());
        DoubleValue altitude = stream.getDoubleValue(AltitudeIdentifier.atSpeed(15, RawValueIdentifier.GPS_SPEED_KMH));
        assertEquals(105, altitude.getValue(), 1e-9);
        assertEquals(MeasureUnit.METER, altitude.getMeasureUnit());

        // 299.7 km/h rounds to 300 and the post is dropped, so 299 km/h gets no timestamp although
        // the speed passed it.
        stream.postValue(RawValueIdentifier.GPS_SPEED_KMH, new DoubleValue(299.7, 2000, MeasureUnit.KMH));
        assertFalse(stream.hasValue(TimestampIdentifier.atSpeed(299, RawValueIdentifier.GPS_SPEED_KMH)));
    }

    @Test
    public void satellitesAreCountedFromTheGpsStatus() {
        // Of the three satellites, the third has zero signal strength and neither ephemeris nor
        // almanac, and only the first is flagged as used in the fix. The stream must count two
        // visible and one used.
        gps.simulateSatellites(new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 1, 30, 45, 90, true, true, true, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 2, 20, 30, 180, true, true, false, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 3, 0, 10, 270, false, false, false, false, 0, false, 0)
                .build());
        assertEquals(2, dataStream.getRawDoubleValue(RawValueIdentifier.GPS_VISIBLE_SATELLITES), 0);
        assertEquals(1, dataStream.getRawDoubleValue(RawValueIdentifier.GPS_USED_IN_FIX_SATELLITES), 0);
    }
}

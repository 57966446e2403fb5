// Stand-in (stubs/): the phone's GPS receiver; not part of the app.
package com.ixrovia.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.DoubleConsumer;

/**
 * Stand-in for the phone's GPS receiver. It keeps GPS status listeners and hands out the GpsStatus
 * of the simulated satellites, as a phone does for apps that target older SDKs and Robolectric's
 * LocationManager at SDK 35 refuses, and sends fixes that follow a Drive.
 */
@Implements(LocationManager.class)
public class ShadowGpsLocationManager extends ShadowLocationManager {
    private final Set<GpsStatus.Listener> statusListeners = new LinkedHashSet<>();
    private GnssStatus satellites = new GnssStatus.Builder().build();

    @Implementation
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        return statusListeners.add(listener);
    }

    @Implementation
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        statusListeners.remove(listener);
    }

    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus status) {
        return GpsStatus.create(satellites, 0);
    }

    /** Tells the GPS status listeners that these satellites are now in view. */
    public void simulateSatellites(GnssStatus satellites) {
        this.satellites = satellites;
        for (GpsStatus.Listener listener : statusListeners) {
            listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
        }
    }

    /** Sends one fix and runs the main looper, which delivers it. */
    public void simulateFix(double metresPerSecond, double altitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setSpeed((float) metresPerSecond);
        location.setAltitude(altitude);
        location.setAccuracy(4);
        location.setLatitude(44.43);
        location.setLongitude(26.10);
        location.setBearing(90);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a fix every 100 ms of real time for the drive's length, climbing 1 m a second. */
    public void drive(Drive drive, DoubleConsumer eachFix) throws InterruptedException {
        long start = System.currentTimeMillis();
        for (double t = 0; t <= drive.length(); t = (System.currentTimeMillis() - start) / 1000.0) {
            simulateFix(drive.speedAt(t) / 3.6, 100 + t);
            eachFix.accept(t);
            Thread.sleep(100);
        }
    }
}

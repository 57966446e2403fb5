/*
 * Feeds GPS readings from the Android LocationManager into a DataStream. start stores the target
 * stream and logs whether the GPS provider is enabled. It then registers two listeners: one turns
 * each location fix into double values in several units, and one counts satellites on each GPS
 * status event. stop unregisters both listeners. It acts only when fine-location permission is
 * granted and start has already created the manager.
 */
package com.ixrovia.datastream.gpsstream;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.MeasureUnit;
import com.ixrovia.datastream.Stream;
import com.ixrovia.datastream.identifiers.RawValueIdentifier;
import com.ixrovia.datastream.values.DoubleValue;

public class GpsStream implements Stream {
    public static String TAG = "GpsStream";

    /**
     * The stream that every listener callback posts to; set by start and read later from the
     * anonymous listeners.
     */
    private DataStream datastream;

    private Context context;
    private LocationManager locationManager;
    private LocationListener locationListener;
    private GpsStatus.Listener gpsStatusListener;

    public GpsStream(Context context) {
        this.context = context;
    }

    public boolean checkPermissions() {
        // ContextCompat reports either PERMISSION_GRANTED or PERMISSION_DENIED, and only the first
        // counts as true here.
        int check = ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION);
        return (check == PackageManager.PERMISSION_GRANTED);
    }


    @Override
    public void start(final DataStream datastream) {
        this.datastream = datastream;

        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        // The result is only logged; both listeners are registered below even when the provider is
        // disabled.
        boolean gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsStatus) {
            Log.e(TAG, "GPS not available");
        } else {
            Log.i(TAG, "GPS service available");
        }

        locationListener = new LocationListener() {

            @Override
            public void onLocationChanged(Location location) {
                // Each value is stamped with the wall-clock milliseconds when posted, not with the
                // fix time. The clock is read separately per value, so the stamps of one fix can
                // differ slightly.
                double altitudeInMeter = location.getAltitude();
                // 3.28084 feet per meter, so an altitude of 100 m is posted as 328.084 ft.
                double altitudeInFeet = location.getAltitude() * 3.28084;

                datastream.postDoubleValue(RawValueIdentifier.GPS_ALTITUDE_METER, new DoubleValue(altitudeInMeter, System.currentTimeMillis(), MeasureUnit.METER));
                datastream.postDoubleValue(RawValueIdentifier.GPS_ALTITUDE_FOOT, new DoubleValue(altitudeInFeet, System.currentTimeMillis(), MeasureUnit.FOOT));

                // getAccuracy returns a float; multiplying by 1.0 widens it to double for
                // DoubleValue.
                datastream.postDoubleValue(RawValueIdentifier.GPS_ACCURACY_METER, new DoubleValue(location.getAccuracy() * 1.0, System.currentTimeMillis(), MeasureUnit.METER));
                datastream.postDoubleValue(RawValueIdentifier.GPS_ACCURACY_FOOT, new DoubleValue(location.getAccuracy() * 3.28084, System.currentTimeMillis(), MeasureUnit.FOOT));

                datastream.postDoubleValue(RawValueIdentifier.GPS_LATITUDE, new DoubleValue(location.getLatitude(), System.currentTimeMillis(), MeasureUnit.DEGREE));
                datastream.postDoubleValue(RawValueIdentifier.GPS_LONGITUDE, new DoubleValue(location.getLongitude(), System.currentTimeMillis(), MeasureUnit.DEGREE));

                datastream.postDoubleValue(RawValueIdentifier.GPS_BEARING, new DoubleValue(location.getBearing() * 1.0, System.currentTimeMillis(), MeasureUnit.DEGREE));

                // Android reports speed in meters per second; 3.6 converts to km/h and 2.23694 to
                // mph, so 10 m/s posts 36 km/h and 22.3694 mph.
                datastream.postDoubleValue(RawValueIdentifier.GPS_SPEED_KMH, new DoubleValue(location.getSpeed() * 3.6, System.currentTimeMillis(), MeasureUnit.KMH));
                datastream.postDoubleValue(RawValueIdentifier.GPS_SPEED_MPH, new DoubleValue(location.getSpeed() * 2.23694, System.currentTimeMillis(), MeasureUnit.MPH));
                datastream.postDoubleValue(RawValueIdentifier.GPS_SPEED_MS, new DoubleValue(Double.valueOf(location.getSpeed()), System.currentTimeMillis(), MeasureUnit.MS));
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {
            }

            @Override
            public void onProviderEnabled(String s) {
            }

            @Override
            public void onProviderDisabled(String s) {
            }
        };

        // Every status event, whatever its code, re-reads the whole satellite list. A satellite
        // counts as visible only with a positive signal-to-noise ratio. Used-in-fix is counted
        // separately, so a satellite can fall in either total, both or neither.
        gpsStatusListener = new GpsStatus.Listener() {
            @Override
            public void onGpsStatusChanged(int event) {
                GpsStatus status = locationManager.getGpsStatus(null);
                int satellites = 0;
                int satellitesInFix = 0;
                for (GpsSatellite sat : status.getSatellites()) {
                    if (sat.getSnr() > 0) {
                        satellites++;
                    }
                    if (sat.usedInFix()) {
                        satellitesInFix++;
                    }
                }

                // Unlike the location values, these counts use the DoubleValue constructor that
                // takes no explicit timestamp.
                datastream.postDoubleValue(RawValueIdentifier.GPS_VISIBLE_SATELLITES, new DoubleValue(satellites, MeasureUnit.COUNT));
                datastream.postDoubleValue(RawValueIdentifier.GPS_USED_IN_FIX_SATELLITES, new DoubleValue(satellitesInFix, MeasureUnit.COUNT));
            }
        };
        locationManager.addGpsStatusListener(gpsStatusListener);
        // A minimum time of zero and a minimum distance of zero ask for every fix the provider
        // produces.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, locationListener);
    }

    @Override
    public void stop() {
        // With a null manager, meaning start never ran, stop does nothing.
        if (checkPermissions() && locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager.removeGpsStatusListener(gpsStatusListener);
        }
    }
}

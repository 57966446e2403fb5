/*
 * A speed sample that also carries the altitude measured with it, each in its own unit. Only the
 * speed counts as this value's number and unit: getMeasureUnit and valueAsDouble both report
 * speed, while altitude is reached only through its own getters.
 */
package com.ixrovia.datastream.values;

import android.os.SystemClock;

import com.ixrovia.datastream.MeasureUnit;

public class SpeedValue extends Value {
    private Double value;
    private final Double altitude;
    private final MeasureUnit altitudeMeasureUnit;
    private MeasureUnit speedMeasureUnit;

    public SpeedValue(Double value, MeasureUnit speedMeasureUnit, Double altitude, MeasureUnit altitudeMeasureUnit) {
        // Stamps the sample with nanoseconds since boot, at construction.
        this(value, speedMeasureUnit, altitude, altitudeMeasureUnit, SystemClock.elapsedRealtimeNanos());
    }

    /**
     * Lets the caller supply the timestamp instead of reading the boot clock.
     */
    public SpeedValue(Double value, MeasureUnit speedMeasureUnit, Double altitude, MeasureUnit altitudeMeasureUnit, long timestamp) {
        this.value = value;
        this.altitude = altitude;
        this.altitudeMeasureUnit = altitudeMeasureUnit;
        this.timestamp = timestamp;
        this.speedMeasureUnit = speedMeasureUnit;
    }

    public Double getAltitude() {
        return altitude;
    }

    public MeasureUnit getAltitudeMeasureUnit() {
        return altitudeMeasureUnit;
    }

    @Override
    public MeasureUnit getMeasureUnit() {
        return speedMeasureUnit;
    }

    public Double getSpeed() {
        return value;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public Double valueAsDouble() {
        return value;
    }
}

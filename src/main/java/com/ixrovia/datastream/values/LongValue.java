/*
 * A whole-number reading with a unit and a timestamp. By default the timestamp is nanoseconds
 * since boot, though a caller may pass its own.
 */
package com.ixrovia.datastream.values;

import android.os.SystemClock;

import com.ixrovia.datastream.MeasureUnit;

public class LongValue extends Value {
    private long value;
    private MeasureUnit measureUnit;

    public LongValue(long value, long timestamp, MeasureUnit measureUnit) {
        this.value = value;
        this.timestamp = timestamp;
        this.measureUnit = measureUnit;
    }

    public LongValue(long value, MeasureUnit measureUnit) {
        this(value, SystemClock.elapsedRealtimeNanos(), measureUnit);
    }

    /**
     * Static shorthand that behaves exactly like the two-argument constructor.
     */
    public static LongValue build(long value, MeasureUnit measureUnit) {
        return new LongValue(value, measureUnit);
    }

    @Override
    public MeasureUnit getMeasureUnit() {
        return measureUnit;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public long getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Digits only, with no unit: 42 prints as "42".
        return value + "";
    }

    @Override
    public Double valueAsDouble() {
        return (double) value;
    }
}

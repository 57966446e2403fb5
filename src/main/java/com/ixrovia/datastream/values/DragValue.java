/*
 * Stores one timed drag run: elapsed time in nanoseconds, with distance, speed and altitude
 * change. The constructor stamps it with nanoseconds since boot, and the getters convert the run
 * time to milliseconds or seconds.
 */
package com.ixrovia.datastream.values;

import android.os.SystemClock;

import com.ixrovia.datastream.FormatTime;
import com.ixrovia.datastream.MeasureUnit;

public class DragValue extends Value {
    private final Value distance;
    private final DoubleValue speed;
    private long timeInNanoseconds;
    private final DoubleValue altitudeDelta;

    public DragValue(long timeInNanoseconds, Value distance, DoubleValue speed, DoubleValue altitudeDelta) {
        this.timeInNanoseconds = timeInNanoseconds;
        this.distance = distance;
        this.speed = speed;
        this.altitudeDelta = altitudeDelta;
        // elapsedRealtimeNanos counts from boot, so this timestamp lines up with LongValue,
        // SpeedValue and EventValue but not with DoubleValue's wall-clock milliseconds.
        this.timestamp = SystemClock.elapsedRealtimeNanos();
    }

    public DoubleValue getAltitudeDelta() {
        return altitudeDelta;
    }

    public Value getDistance() {
        return distance;
    }

    @Override
    public MeasureUnit getMeasureUnit() {
        return MeasureUnit.NONE;
    }

    public DoubleValue getSpeed() {
        return speed;
    }

    public long getTimeInMs() {
        // Integer division truncates: 1,999,999 ns gives 1 ms.
        return timeInNanoseconds / 1000000;
    }

    public long getTimeInNanoseconds() {
        return timeInNanoseconds;
    }

    public double getTimeInSeconds() {
        // Floating-point division keeps the fraction: 2,500,000,000 ns gives 2.5.
        return timeInNanoseconds / 1000000000.0;
    }

    @Override
    public String toString() {
        return "DragValue{ " + distance + "} " + FormatTime.formatTime(timeInNanoseconds);
    }

    @Override
    public Double valueAsDouble() {
        // Raw nanoseconds, not seconds or milliseconds.
        return (double) timeInNanoseconds;
    }
}

package com.ixrovia.datastream.values;

import com.ixrovia.datastream.MeasureUnit;

/**
 * The values of one sensor reading, such as azimuth, pitch and roll, or a g-force.
 */
public class SensorEventValue extends Value {
    private final float[] values;

    public SensorEventValue(float[] values, long timestamp) {
        this.values = values;
        this.timestamp = timestamp;
    }

    @Override
    public MeasureUnit getMeasureUnit() {
        return MeasureUnit.NONE;
    }

    public float[] getValues() {
        return values;
    }

    @Override
    public Double valueAsDouble() {
        return (double) values[0];
    }
}

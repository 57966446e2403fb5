/*
 * Base of every reading: a timestamp, plus an abstract unit and an abstract numeric form.
 */
package com.ixrovia.datastream.values;

import com.ixrovia.datastream.MeasureUnit;

public abstract class Value {

    /**
     * Subclasses fill it from different clocks: wall-clock milliseconds (DoubleValue,
     * SprintValue), nanoseconds since boot (LongValue, SpeedValue, DragValue, EventValue), or not
     * at all, leaving 0.
     */
    protected long timestamp;

    public abstract MeasureUnit getMeasureUnit();

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * May be null, as in EventValue and VehicleSpecs, so callers must check before unboxing.
     */
    public abstract Double valueAsDouble();
}

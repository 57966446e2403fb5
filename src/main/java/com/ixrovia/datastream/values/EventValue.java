/*
 * Labels a moment with a title and description, stamped with nanoseconds since boot when it is
 * built.
 */
package com.ixrovia.datastream.values;

import android.os.SystemClock;

import com.ixrovia.datastream.MeasureUnit;

public class EventValue extends Value {
    private String title;
    private String description;

    public EventValue(String title, String description) {
        timestamp = SystemClock.elapsedRealtimeNanos();
        this.description = description;
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public MeasureUnit getMeasureUnit() {
        return MeasureUnit.NONE;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public Double valueAsDouble() {
        // Has no numeric form; any caller that unboxes this result gets a NullPointerException.
        return null;
    }
}

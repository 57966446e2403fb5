/*
 * Names nanosecond timestamp streams for a speed: the bare speed number, a space and the speed
 * stream's id, then the nanosecond unit text.
 */
package com.ixrovia.datastream.identifiers;

import com.ixrovia.datastream.MeasureUnit;

public class TimestampIdentifier extends StreamIdentifier {
    private TimestampIdentifier(String id, StreamIdentifier speedIdentifier) {
        super(id + " " + speedIdentifier.getId(), MeasureUnit.NANOSECOND);
    }

    public static TimestampIdentifier atSpeed(int speed, StreamIdentifier speedIdentifier) {
        return new TimestampIdentifier("" + speed, speedIdentifier);
    }
}

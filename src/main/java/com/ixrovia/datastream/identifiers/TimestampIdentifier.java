package com.ixrovia.datastream.identifiers;

import com.ixrovia.datastream.MeasureUnit;

public class TimestampIdentifier extends StreamIdentifier {
    private TimestampIdentifier(String id, StreamIdentifier distanceIdentifier) {
        // The id is the speed, the source id and the NANOSECOND unit, joined by spaces.
        super(id + " " + distanceIdentifier.getId(), MeasureUnit.NANOSECOND);
    }

    public static TimestampIdentifier atSpeed(int speed, StreamIdentifier distanceIdentifier) {
        return new TimestampIdentifier("" + speed, distanceIdentifier);
    }
}

/*
 * Names altitude streams sampled at a given distance or speed, reusing the source stream's unit.
 */
package com.ixrovia.datastream.identifiers;

import com.ixrovia.datastream.MeasureUnit;

public class AltitudeIdentifier extends StreamIdentifier {
    private AltitudeIdentifier(String id, MeasureUnit measureUnit) {
        super(id, measureUnit);
    }

    public static AltitudeIdentifier atDistance(int distance, StreamIdentifier distanceIdentifier) {
        // The unit text ends up twice in the id: once inside the source id, and once appended by
        // the base constructor.
        return new AltitudeIdentifier("AD" + distance + " " + distanceIdentifier.getId(), distanceIdentifier.getMeasureUnit());
    }

    public static AltitudeIdentifier atSpeed(int speed, StreamIdentifier speedIdentifier) {
        return new AltitudeIdentifier("AS" + speed + " " + speedIdentifier.getId(), speedIdentifier.getMeasureUnit());
    }
}

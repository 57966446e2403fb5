/*
 * Names a drag stream by a base stream and a distance Value, and keeps that Value so callers can
 * read it back. The factories wrap raw long or fraction numbers in a Value first.
 */
package com.ixrovia.datastream.identifiers;

import com.ixrovia.datastream.MeasureUnit;
import com.ixrovia.datastream.values.FractionValue;
import com.ixrovia.datastream.values.LongValue;
import com.ixrovia.datastream.values.Value;

public class DragIdentifier extends SensorEventIdentifier {
    private Value distance;

    public DragIdentifier(final StreamIdentifier baseIdentifier, Value distance) {
        // The id is "D", the base id and distance.toString() with no separators, followed by the
        // NONE unit text, so equality depends on the Value's string form.
        super("D" + baseIdentifier.getId() + distance.toString());
        this.distance = distance;
    }

    public static DragIdentifier fromDistance(final StreamIdentifier baseIdentifier, Value distance) {
        return new DragIdentifier(baseIdentifier, distance);
    }

    public static DragIdentifier fromFractionValue(final StreamIdentifier baseIdentifier, long numerator, long denominator, MeasureUnit measureUnit) {
        return fromDistance(baseIdentifier, new FractionValue(numerator, denominator, measureUnit));
    }

    public static DragIdentifier fromLongValue(final StreamIdentifier baseIdentifier, long distance, MeasureUnit measureUnit) {
        return fromDistance(baseIdentifier, new LongValue(distance, measureUnit));
    }

    public Value getDistance() {
        return distance;
    }
}

/*
 * Unitless identifiers for sensor event streams, with a few shared constants; subclasses such as
 * DragIdentifier also get the NONE unit text appended to their ids.
 */
package com.ixrovia.datastream.identifiers;

import com.ixrovia.datastream.MeasureUnit;

public class SensorEventIdentifier extends StreamIdentifier {

    public static SensorEventIdentifier ACCELEROMETER = new SensorEventIdentifier("ACCELEROMETER");
    public static SensorEventIdentifier ORIENTATION = new SensorEventIdentifier("ORIENTATION");
    public static SensorEventIdentifier SIMPLE_G_FORCE = new SensorEventIdentifier("SIMPLE_G_FORCE");

    public SensorEventIdentifier(String id) {
        super(id, MeasureUnit.NONE);
    }
}

/*
 * Turns a stream of speed values into standing-start distance results. A speed of zero resets the
 * run: it clears the per-meter results, zeroes the distance, and records the stop time and
 * altitude. Each later speed adds distance by averaging it with the previous speed over the
 * elapsed time. For every whole meter crossed, it interpolates speed, altitude gain and time, then
 * posts a DragValue, with extra ones at eighths of a mile. previousSpeed, previousAltitude and
 * totalDistance carry state from one call to the next.
 */
package com.ixrovia.datastream.tracking;

import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.LinearInterpolation;
import com.ixrovia.datastream.MeasureUnit;
import com.ixrovia.datastream.identifiers.DragIdentifier;
import com.ixrovia.datastream.identifiers.RawValueIdentifier;
import com.ixrovia.datastream.identifiers.StreamIdentifier;
import com.ixrovia.datastream.values.DoubleValue;
import com.ixrovia.datastream.values.DragValue;
import com.ixrovia.datastream.values.FractionValue;
import com.ixrovia.datastream.values.LongValue;
import com.ixrovia.datastream.values.Value;

import java.util.Arrays;

public class DragTracker implements StreamListener {
    private StreamIdentifier speedIdentifier;
    /**
     * Last speed seen, the left end of the averaging and of every interpolation on the next call.
     */
    private DoubleValue previousSpeed = null;

    private StreamIdentifier altitudeIdentifier;
    private DoubleValue previousAltitude = null;

    /**
     * Meters covered since the last zero speed; it grows only while the current speed is positive.
     */
    private double totalDistance = 0;
    private DoubleValue stoppedAltitude = null;
    private long stopTimestamp = 0;
    private boolean[] reportedDistances = new boolean[2000];


    public DragTracker(StreamIdentifier speedIdentifier, StreamIdentifier altitudeIdentifier) {
        this.speedIdentifier = speedIdentifier;
        this.altitudeIdentifier = altitudeIdentifier;
    }

    @Override
    public void accept(DataStream stream, StreamIdentifier identifier, Value value) {
        // Only speed updates drive the tracker; altitude is whatever the stream holds at that
        // moment and may be null.
        if (identifier.equals(speedIdentifier)) {
            DoubleValue speed = (DoubleValue) value;
            DoubleValue altitude = stream.getDoubleValue(altitudeIdentifier);

            if (speed.getValue().equals(Double.valueOf(0.0))) {
                // A stop clears the posted result for each one-meter mark from 0 to 1999 by
                // posting null.
                Arrays.fill(reportedDistances, true);
                for (int i = 0; i < reportedDistances.length; i++) {
                    stream.postDoubleValue(DragIdentifier.fromDistance(speedIdentifier, LongValue.build(i, MeasureUnit.METER)),null);
                }

                totalDistance = 0;
                stopTimestamp = speed.getTimestamp();
                stoppedAltitude = altitude;
                stream.postValue(RawValueIdentifier.GPS_TIMESTAMP_WHEN_STOPPED, new LongValue(stopTimestamp, MeasureUnit.NANOSECOND));
            }

            if (previousSpeed != null) {
                if (previousSpeed.getValue().equals(Double.valueOf(0.0))) {
                    // After a stop, the start is placed halfway to the current sample: a stop at
                    // 1000 ms and a next sample at 2000 ms give a start of 1500 ms, which is
                    // posted as the new stop time.
                    previousSpeed = new DoubleValue(0.0, (previousSpeed.getTimestamp() + speed.getTimestamp()) / 2, previousSpeed.getMeasureUnit());
                    stream.postValue(RawValueIdentifier.GPS_TIMESTAMP_WHEN_STOPPED, new LongValue(previousSpeed.getTimestamp(), MeasureUnit.NANOSECOND));
                }

                double averageSpeed = (previousSpeed.getValue() + speed.getValue()) / 2;
                // Timestamps are divided by 1000, giving seconds; with the 3.6 factor below
                // treating speed as m/s, 0 then 4 m/s over 0.5 s averages 2 m/s and adds 1 m.
                double distanceTime = (speed.getTimestamp() - previousSpeed.getTimestamp()) / 1000.0;
                if (speed.getValue() > 0.0) {
                    double travelledDist = averageSpeed * distanceTime;
                    double newDistance = totalDistance + travelledDist;
                    // Per-meter results are posted only once a stop time exists on the stream.
                    Long timeStop = stream.getRawLongValue(RawValueIdentifier.GPS_TIMESTAMP_WHEN_STOPPED);

                    if (timeStop != null) {
                        // Visits each whole meter above the old total up to the new one: going
                        // from 10.4 to 12.7 handles 11 and 12.
                        for (int i = (int)totalDistance + 1; i <= newDistance; i++) {
                            double distSpeed = LinearInterpolation.interpolate(i, totalDistance, previousSpeed.getValue(), newDistance, speed.getValue());

                            double distAltititude = 0.0;
                            if (previousAltitude != null && altitude != null && stoppedAltitude != null) {
                                distAltititude = LinearInterpolation.interpolate(i, totalDistance, previousAltitude.getValue(), newDistance, altitude.getValue()) - stoppedAltitude.getValue();
                            }

                            // The distances are multiplied by 10 and cast to long so the timestamp
                            // interpolation works on whole numbers while keeping tenth-of-a-meter
                            // resolution.
                            long timestampAtDistance = LinearInterpolation.interpolate(i * 10, (long)(totalDistance * 10), previousSpeed.getTimestamp(), (long)(newDistance * 10), speed.getTimestamp());

                            // Elapsed milliseconds since the stop are multiplied by 1,000,000 to
                            // give nanoseconds.
                            DragValue dragValue = new DragValue(
                                    (timestampAtDistance - timeStop) * 1000000,
                                    new DoubleValue(i, MeasureUnit.METER),
                                    new DoubleValue(3.6 * distSpeed, MeasureUnit.KMH),
                                    new DoubleValue(distAltititude, MeasureUnit.METER)
                                    );
                            stream.postValue(DragIdentifier.fromDistance(speedIdentifier, LongValue.build(i, MeasureUnit.METER)), dragValue);

                            // also report eighths of a mile as fractions
                            if (i % (1608 / 8) == 0 && (1608 % i) == 0) {
                                // 1608/8 is 201, so the marks that pass are 201, 402, 804 and
                                // 1608, giving denominators 8, 4, 2 and 1; 603 fails because 1608
                                // is not a multiple of it.
                                FractionValue miles = new FractionValue(1, 1608 / i, MeasureUnit.MILE);
                                DragValue dragValue2 = new DragValue(
                                        (timestampAtDistance - timeStop) * 1000000,
                                        miles,
                                        new DoubleValue(2.23694 * distSpeed, MeasureUnit.MPH),
                                        new DoubleValue(3.28084 * distAltititude, MeasureUnit.FOOT)
                                );

                                stream.postValue(DragIdentifier.fromDistance(speedIdentifier, miles), dragValue2);
                            }
                        }
                    }
                    // Only a positive current speed advances the total, so a repeated zero leaves
                    // it at 0.
                    totalDistance = newDistance;
                }

                // Distance totals appear only after at least one stop has set stopTimestamp.
                if (stopTimestamp > 0) {
                    stream.postDoubleValue(RawValueIdentifier.GPS_DISTANCE_FROM_0_M, new DoubleValue(totalDistance, MeasureUnit.METER));
                    stream.postDoubleValue(RawValueIdentifier.GPS_DISTANCE_FROM_0_KM, new DoubleValue(totalDistance / 1000.0, MeasureUnit.KM));
                    // 0.000621371 miles per meter, so 1609 m posts about 1.0 mile.
                    stream.postDoubleValue(RawValueIdentifier.GPS_DISTANCE_FROM_0_MILES, new DoubleValue(totalDistance * 0.000621371, MeasureUnit.MILE));
                }
            }

            previousSpeed = speed;
            previousAltitude = altitude;
        }
    }
}

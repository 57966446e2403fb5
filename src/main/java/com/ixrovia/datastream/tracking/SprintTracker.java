/*
 * Records the interpolated time and altitude at which each whole speed from 0 to 299 was reached.
 * From these it derives acceleration intervals between speeds that are multiples of 5. While speed
 * rises, every integer speed crossed gets a timestamp and altitude, and each new start-to-end pair
 * is posted once as a SprintValue. While speed falls, the crossed speeds and the sprints starting
 * at them are cleared so they can be measured again. The arrays and the previous speed and
 * altitude persist across calls.
 */
package com.ixrovia.datastream.tracking;

import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.LinearInterpolation;
import com.ixrovia.datastream.MeasureUnit;
import com.ixrovia.datastream.identifiers.AltitudeIdentifier;
import com.ixrovia.datastream.identifiers.RawValueIdentifier;
import com.ixrovia.datastream.identifiers.SprintIdentifier;
import com.ixrovia.datastream.identifiers.StreamIdentifier;
import com.ixrovia.datastream.identifiers.TimestampIdentifier;
import com.ixrovia.datastream.values.DoubleValue;
import com.ixrovia.datastream.values.LongValue;
import com.ixrovia.datastream.values.SprintValue;
import com.ixrovia.datastream.values.Value;

public class SprintTracker implements StreamListener {
    /**
     * These defaults are overwritten by the constructor.
     */
    private StreamIdentifier speedIdentifier = RawValueIdentifier.GPS_SPEED_KMH;
    private StreamIdentifier altitudeIdentifier = RawValueIdentifier.GPS_ALTITUDE_METER;

    /**
     * Indexed by rounded speed, so valid indexes run 0 to 299, matching the cut-off applied in
     * accept.
     */
    private long[] timestamps = new long[300];
    private double[] altitudes = new double[300];
    /**
     * Marks start-to-end pairs already posted, so each is posted once until a drop in speed clears
     * it.
     */
    private boolean[][] reportedSprints = new boolean[300][300];
    private DoubleValue previousSpeed = null;
    private DoubleValue previousAltitude = null;

    public SprintTracker(StreamIdentifier speedIdentifier, StreamIdentifier altitudeIdentifier) {
        this.speedIdentifier = speedIdentifier;
        this.altitudeIdentifier = altitudeIdentifier;
    }

    @Override
    public void accept(DataStream stream, StreamIdentifier identifier, Value value) {
        if (identifier.equals(speedIdentifier)) {
            DoubleValue speed = (DoubleValue) value;
            DoubleValue altitude = stream.getDoubleValue(altitudeIdentifier);


            // Speeds that round to 300 or more are dropped entirely, and the previous speed and
            // altitude are kept.
            if (Math.round(speed.getValue()) >= 300) {
                return;
            }

            if (previousSpeed != null) {
                // if the previous speed was zero, move its timestamp halfway to the current one
                if (previousSpeed.getValue().equals(Double.valueOf(0.0))) {
                    // A zero at 1000 ms followed by 12 at 2000 ms places the start at 1500 ms.
                    previousSpeed = new DoubleValue(0.0, (previousSpeed.getTimestamp() + speed.getTimestamp()) / 2, previousSpeed.getMeasureUnit());
                }

                // Both ends are rounded and included, so going from 4.6 to 7.2 visits 5, 6 and 7.
                int lowerSpeed = (int) Math.round(previousSpeed.getValue());
                int upperSpeed = (int) Math.round(speed.getValue());

                // Equal rounded speeds also take this branch and only revisit that single speed.
                if (lowerSpeed <= upperSpeed) {
                    // speeding up
                    // calculate timestamp and altitude of all speeds between last and current speed
                    for (int currentSpeed = lowerSpeed; currentSpeed <= upperSpeed; currentSpeed++) {
                        // Time is shared in proportion to the speed gain: from 10 at 1000 ms to 20
                        // at 2000 ms, speed 15 gets 1500 ms.
                        timestamps[currentSpeed] = LinearInterpolation.interpolate(currentSpeed, lowerSpeed, previousSpeed.getTimestamp(), upperSpeed, speed.getTimestamp());
                        stream.postValue(TimestampIdentifier.atSpeed(currentSpeed, speedIdentifier), new LongValue(timestamps[currentSpeed], MeasureUnit.MILLISECOND), false);
                        if (previousAltitude != null && altitude != null) {
                            // Without both altitudes the entry keeps its earlier value, which is 0
                            // at first or after a clear.
                            altitudes[currentSpeed] = LinearInterpolation.interpolate(currentSpeed, lowerSpeed, previousAltitude.getValue(), upperSpeed, altitude.getValue());
                            stream.postValue(AltitudeIdentifier.atSpeed(currentSpeed, speedIdentifier), new DoubleValue(altitudes[currentSpeed], altitudeIdentifier.getMeasureUnit()), false);
                        }

                        // check if we reached  a sprint
                        // compare current timestamp with all other previous timestamps
                        for (int start = 0; start < currentSpeed; start++) {
                            // A pair is posted only when both ends are multiples of 5, such as 0
                            // to 100 or 20 to 60; the start reads whatever timestamps holds for
                            // it.
                            if (!reportedSprints[start][currentSpeed]) {
                                if (currentSpeed % 5 == 0 &&  start % 5 == 0 ) {
                                    // Duration is the gap between the two interpolated times, such
                                    // as 1500 minus 1000, giving 500.
                                    long time = timestamps[currentSpeed] - timestamps[start];
                                    double altitudeDelta = altitudes[currentSpeed] - altitudes[start];
                                    SprintValue sprint = new SprintValue(
                                            new DoubleValue(start, speed.getMeasureUnit()),
                                            new DoubleValue(currentSpeed, speed.getMeasureUnit()),
                                            time, speedIdentifier,
                                            new DoubleValue(altitudeDelta, altitudeIdentifier.getMeasureUnit()),
                                            altitudeIdentifier,
                                            timestamps.clone()
                                    );
                                    stream.postValue(SprintIdentifier.fromSpeed(start, currentSpeed, speedIdentifier), sprint, false);
                                    reportedSprints[start][currentSpeed] = true;
                                }
                            }
                        }
                    }
                } else {
                    // slowing down: clear timestamps, altitudes and sprints starting at the passed speeds
                    for (int currentSpeed = lowerSpeed; currentSpeed >= upperSpeed; currentSpeed--) {
                        // Clears from the higher speed down to the lower one inclusive, so a fall
                        // from 50 to 47 clears 50, 49, 48 and 47.
                        timestamps[currentSpeed] = 0;
                        stream.postValue(TimestampIdentifier.atSpeed(currentSpeed, speedIdentifier),  null);
                        altitudes[currentSpeed] = 0;
                        stream.postValue(AltitudeIdentifier.atSpeed(currentSpeed, speedIdentifier), null);

                        // Resets every pair that starts at this speed and ends at or above it,
                        // with both ends multiples of 5, so dropping through 20 re-allows 20 to
                        // 25, 20 to 30 and so on.
                        for (int sprintEnd = currentSpeed; sprintEnd < reportedSprints[currentSpeed].length; sprintEnd++) {
                            if (currentSpeed % 5 == 0 &&  sprintEnd % 5 == 0 ) {
                                reportedSprints[currentSpeed][sprintEnd] = false;
                                stream.postValue(SprintIdentifier.fromSpeed(currentSpeed, sprintEnd, speedIdentifier), null, false);
                            }
                        }
                    }
                }
            }

            // Reached only for speeds under 300, so a rejected sample never becomes the previous
            // one.
            previousSpeed = speed;
            previousAltitude = altitude;
        }
    }
}

/*
 * Records a sprint between two speeds: start and end speed, elapsed time in milliseconds, altitude
 * change, the streams that supplied speed and altitude, and an array of timestamps indexed by
 * whole speed. getResults samples that array into (speed, time since start) pairs, while toString
 * and the time getters convert the millisecond count. Several getters are marked so Jackson leaves
 * them out when serializing.
 */
package com.ixrovia.datastream.values;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixrovia.datastream.FormatTime;
import com.ixrovia.datastream.MeasureUnit;
import com.ixrovia.datastream.Pair;
import com.ixrovia.datastream.identifiers.StreamIdentifier;

import java.util.ArrayList;
import java.util.List;

public class SprintValue extends Value {
    private DoubleValue altitudeDelta;

    private DoubleValue endSpeed;
    private long time;
    /**
     * Indexed by whole-number speed, each entry being when that speed was reached; it must reach
     * at least the integer part of the end speed.
     */
    private long[] speedTimestamp;
    private DoubleValue startSpeed;

    private StreamIdentifier speedStream;
    private StreamIdentifier altitudeStream;


    /**
     * Private, so only reflection can call it; every field stays null or 0.
     */
    private SprintValue() {

    }

    public SprintValue(DoubleValue startSpeed, DoubleValue endSpeed, long time, StreamIdentifier speedStream,
                       DoubleValue altitudeDelta, StreamIdentifier altitudeStream, long[] speedTimestamp) {
        this.time = time;
        this.speedTimestamp = speedTimestamp;
        // Wall-clock milliseconds, the same clock DoubleValue uses.
        this.timestamp = System.currentTimeMillis();
        this.startSpeed = startSpeed;
        this.endSpeed = endSpeed;
        this.speedStream = speedStream;
        this.altitudeDelta = altitudeDelta;
        this.altitudeStream = altitudeStream;
    }


    @JsonIgnore
    public DoubleValue getAltitude() {
        return altitudeDelta;
    }

    public StreamIdentifier getAltitudeStream() {
        return altitudeStream;
    }

    public DoubleValue getEndSpeed() {
        return endSpeed;
    }

    @Override
    @JsonIgnore
    public MeasureUnit getMeasureUnit() {
        return MeasureUnit.NONE;
    }


    /**
     * With no timestamp array the list is empty; otherwise it starts with (start, 0), then sampled
     * speeds, and ends with the end speed.
     */
    public List<Pair<Integer, Long>> getResults() {
        List<Pair<Integer, Long>> results = new ArrayList<>();

        if (speedTimestamp != null) {
            int sampling = 10;
            // intValue truncates, so 99.7 becomes 99; both indices must lie inside speedTimestamp,
            // or an ArrayIndexOutOfBoundsException follows.
            int start = getStartSpeed().getValue().intValue();
            int end = getEndSpeed().getValue().intValue();
            int difference = end - start;

            // Spacing widens with the span: up to 50 keeps 10, 51 to 100 gives 20, above 100 gives
            // 40. From 0 to 100 the span is 100, so the list holds 0, 20, 40, 60, 80 and 100.
            if (difference > 50) {
                sampling = 20;
            }

            if (difference > 100) {
                sampling = 40;
            }


            // add the start value
            results.add(new Pair<Integer, Long>(start, speedTimestamp[start] - speedTimestamp[start]));

            for (int idx = start + 1; idx < end; idx++) {
                // Picks multiples of the sampling step, not offsets from start: from 5 to 30 with
                // step 10 it adds 10 and 20 between the ends.
                if (idx % sampling == 0) {
                    results.add(new Pair<Integer, Long>(idx, speedTimestamp[idx] - speedTimestamp[start]));
                }
            }

            //add end value
            results.add(new Pair<Integer, Long>(end, speedTimestamp[end] - speedTimestamp[start]));

        }
        return results;
    }

    public StreamIdentifier getSpeedStream() {
        return speedStream;
    }

    public long[] getSpeedTimestamp() {
        return speedTimestamp;
    }

    public DoubleValue getStartSpeed() {
        return startSpeed;
    }

    public long getTime() {
        return time;
    }

    public DoubleValue getTimeAsValue() {
        return new DoubleValue(getTimeSeconds(), MeasureUnit.SECOND);
    }

    /**
     * Divides milliseconds by 1000: 4,250 gives 4.25.
     */
    public double getTimeSeconds() {
        return time / 1000.0;
    }

    @Override
    public String toString() {
        // time times 1,000,000 turns milliseconds into nanoseconds, the unit DragValue also passes
        // to formatTime; both speeds print rounded to whole numbers through DoubleValue.toString.
        return " " + startSpeed.toString() + " - " + endSpeed.toString() + " " + FormatTime.formatTime(time * 1000000) + "s alt. Δ " + altitudeDelta.getValue() + " ";
    }

    @Override
    @JsonIgnore
    public Double valueAsDouble() {
        // Raw milliseconds, not seconds.
        return (double) time;
    }
}

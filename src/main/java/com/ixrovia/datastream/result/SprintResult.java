/*
 * Holds one sprint's outcome: the elapsed time plus the start, end and altitude-change readings,
 * all set once through the four-argument constructor and only read afterwards.
 */
package com.ixrovia.datastream.result;

import com.ixrovia.datastream.values.Value;

public class SprintResult {

    private double time;

    private Value start;
    private Value end;

    private Value altitudeDelta;

    /**
     * With no setters, an instance built here keeps a time of 0 and null readings for good.
     */
    public SprintResult() {

    }

    public SprintResult(double time, Value start, Value end, Value altitudeDelta) {
        this.time = time;
        this.start = start;
        this.end = end;
        this.altitudeDelta = altitudeDelta;
    }

    public Value getAltitudeDelta() {
        return altitudeDelta;
    }

    public Value getEnd() {
        return end;
    }

    public Value getStart() {
        return start;
    }

    public double getTime() {
        return time;
    }
}

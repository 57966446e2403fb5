/*
 * Names a sprint between a start and an end speed measured on a source stream, and keeps the
 * speeds and the source for later reading.
 */
package com.ixrovia.datastream.identifiers;

import com.ixrovia.datastream.MeasureUnit;
import com.ixrovia.datastream.Pair;

public class SprintIdentifier extends StreamIdentifier {

    private final int startSpeed;
    private final int endSpeed;
    private final StreamIdentifier sourceStream;

    private SprintIdentifier(final int startSpeed, final int endSpeed, final StreamIdentifier sourceStream) {
        // For example, fromSpeed(0, 100, s) yields "S0 100 " plus s's id, then a space and the
        // NONE unit text; the unit is NONE whatever s's unit is.
        super("S" + startSpeed + " " + endSpeed + " " + sourceStream.getId(), MeasureUnit.NONE);
        this.startSpeed = startSpeed;
        this.endSpeed = endSpeed;
        this.sourceStream = sourceStream;
    }

    public static SprintIdentifier fromPair(Pair<Integer, Integer> pairOfSpeeds, final StreamIdentifier sourceStream) {
        // Both Integers are unboxed here, so a null in the pair throws NullPointerException.
        return new SprintIdentifier(pairOfSpeeds.getA(), pairOfSpeeds.getB(), sourceStream);
    }

    public static SprintIdentifier fromSpeed(final int startSpeed, final int endSpeed, final StreamIdentifier sourceStream) {
        return new SprintIdentifier(startSpeed, endSpeed, sourceStream);
    }

    public int getEndSpeed() {
        return endSpeed;
    }

    public StreamIdentifier getSourceStream() {
        return sourceStream;
    }

    public int getStartSpeed() {
        return startSpeed;
    }
}

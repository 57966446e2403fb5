/*
 * A ratio of two longs with a unit; its timestamp is never set, so it stays 0.
 */
package com.ixrovia.datastream.values;

import com.ixrovia.datastream.MeasureUnit;

public class FractionValue extends Value {
    private long numarator;
    private long numitor;
    private MeasureUnit measureUnit;

    public FractionValue(long numarator, long numitor, MeasureUnit measureUnit) {
        this.numarator = numarator;
        this.numitor = numitor;
        this.measureUnit = measureUnit;
    }

    @Override
    public MeasureUnit getMeasureUnit() {
        return measureUnit;
    }

    public long getNumarator() {
        return numarator;
    }

    public long getNumitor() {
        return numitor;
    }

    @Override
    public String toString() {
        return numarator + "/" + numitor;
    }

    @Override
    public Double valueAsDouble() {
        // Both parts become doubles before dividing, so 3/4 gives 0.75 rather than 0, and a zero
        // denominator gives infinity or NaN instead of throwing.
        return (double) numarator / (double) numitor;
    }
}

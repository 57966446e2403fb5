/*
 * Base for the identifiers in this package: the id string, with the unit text appended, is the
 * sole key for equals, hashCode and toString.
 */
package com.ixrovia.datastream.identifiers;

import com.ixrovia.datastream.MeasureUnit;

/**
 * Identifies a data stream by its id and measure unit
 */
public abstract class StreamIdentifier {
    private String id;
    private MeasureUnit measureUnit;

    protected StreamIdentifier() { }

    public StreamIdentifier(final String id, final MeasureUnit measureUnit) {
        // Appending the unit text makes the same name in two units two different ids.
        this.id = id + " " + measureUnit.getMeasureUnit();
        this.measureUnit = measureUnit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so two subclasses with equal id strings are still
        // unequal.
        if (o == null || getClass() != o.getClass()) return false;

        StreamIdentifier that = (StreamIdentifier) o;

        return !(id != null ? !id.equals(that.id) : that.id != null);

    }

    public String getId() {
        return id;
    }

    public MeasureUnit getMeasureUnit() {
        return measureUnit;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "StreamIdentifier{" +
                "id='" + id + '\'' +
                '}';
    }
}

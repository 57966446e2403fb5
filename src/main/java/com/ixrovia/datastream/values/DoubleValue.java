/*
 * Wraps a nullable Double with a unit and a wall-clock millisecond timestamp, and offers
 * arithmetic that returns new instances plus locale-formatted text. Jackson records the concrete
 * class under an "@class" property so the value can be read back as this subtype. Equality and
 * hashing use only the number and the unit.
 */
package com.ixrovia.datastream.values;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.ixrovia.datastream.MeasureUnit;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.CLASS,
        include = JsonTypeInfo.As.PROPERTY,
        property = "@class")
public class DoubleValue extends Value {
    private Double value;
    private MeasureUnit measureUnit;
    public DoubleValue() {
    }

    public DoubleValue(int value, MeasureUnit measureUnit) {
        // Widens the int and stamps the current time through the two-argument constructor.
        this((double) value, measureUnit);
    }

    public DoubleValue(Double value, long timestamp, MeasureUnit measureUnit) {
        this.value = value;
        this.timestamp = timestamp;
        this.measureUnit = measureUnit;
    }

    /**
     * Stamps System.currentTimeMillis, unlike LongValue and SpeedValue, which use nanoseconds
     * since boot.
     */
    public DoubleValue(Double value, MeasureUnit measureUnit) {
        this(value, System.currentTimeMillis(), measureUnit);
    }

    /**
     * The result carries this operand's unit and a fresh timestamp; the other operand's unit is
     * not consulted, and a null number on either side throws NullPointerException on unboxing.
     */
    public DoubleValue add(DoubleValue value) {
        return new DoubleValue(this.value + value.getValue(), this.measureUnit);
    }

    public DoubleValue div(double divider) {
        return new DoubleValue(this.value / divider, this.measureUnit);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DoubleValue that = (DoubleValue) o;

        // Timestamps are ignored, so two readings of 5.0 in the same unit taken at different times
        // are equal.
        if (value != null ? !value.equals(that.value) : that.value != null) return false;
        return measureUnit == that.measureUnit;

    }

    @Override
    public MeasureUnit getMeasureUnit() {
        return measureUnit;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public Double getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        int result = value != null ? value.hashCode() : 0;
        result = 31 * result + (measureUnit != null ? measureUnit.hashCode() : 0);
        return result;
    }

    public DoubleValue pow(int count) {
        return new DoubleValue(Math.pow(this.value, count), measureUnit);
    }

    public DoubleValue substract(DoubleValue other) {
        return new DoubleValue(this.value - other.getValue(), measureUnit);
    }

    @Override
    public String toString() {
        // Rounds to a whole number in the default locale: 12.6 prints as "13".
        return String.format("%.0f", getValue());
    }

    public String toString(int decimal) {
        // With decimal 2, a value of 3.14159 prints as "3.14", a space and the unit's text; a null
        // unit throws here.
        return String.format("%." + decimal + "f %s", getValue(), getMeasureUnit().getMeasureUnit());
    }

    public String toStringNoMeasureUnit(int decimal) {
        return String.format("%." + decimal + "f", getValue());
    }

    @Override
    public Double valueAsDouble() {
        return this.value;
    }
}

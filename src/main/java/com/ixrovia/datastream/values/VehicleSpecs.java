/*
 * Bundles a vehicle's mass, frontal area, drag coefficient and power unit into one Value that has
 * no unit and no numeric form. Equality and hashing compare all four fields through DoubleValue
 * equality, which ignores timestamps. The string constants equal the field names.
 */
package com.ixrovia.datastream.values;

import com.ixrovia.datastream.MeasureUnit;

public class VehicleSpecs extends Value {
    public static final String DRAG_COEFFICIENT = "dragCoefficient";
    public static final String FRONTAL_AREA = "frontalArea";
    public static final String MASS = "mass";
    public static final String POWER_MEASURE_UNIT = "powerMeasureUnit";
    DoubleValue dragCoefficient;
    DoubleValue frontalArea;
    DoubleValue mass;
    MeasureUnit powerMeasureUnit;

    /**
     * The fields end up holding the arguments exactly as passed, null included; equals and
     * hashCode accept null fields, but toString calls methods on mass and frontalArea.
     */
    public VehicleSpecs(DoubleValue mass, DoubleValue frontalArea, DoubleValue dragCoefficient, MeasureUnit powerMeasureUnit) {
        this.mass = new DoubleValue(0, MeasureUnit.KG);
        this.frontalArea = new DoubleValue(0, MeasureUnit.SQ_METER);
        this.dragCoefficient = new DoubleValue(0, MeasureUnit.DRAG_COEFFICIENT);
        this.powerMeasureUnit = MeasureUnit.KW;
        this.mass = mass;
        this.frontalArea = frontalArea;
        this.dragCoefficient = dragCoefficient;
        this.powerMeasureUnit = powerMeasureUnit;
    }

    /**
     * Mass goes in kg, area in square metres, and power is reported in HP. Each DoubleValue gets
     * its own wall-clock timestamp, which equality ignores, so two calls with the same numbers
     * produce equal specs.
     */
    public static VehicleSpecs buildForTest(double mass, double frontalArea, double dragCoefficient) {
        return new VehicleSpecs(new DoubleValue(mass, MeasureUnit.KG), new DoubleValue(frontalArea, MeasureUnit.SQ_METER), new DoubleValue(dragCoefficient, MeasureUnit.DRAG_COEFFICIENT), MeasureUnit.HP);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VehicleSpecs that = (VehicleSpecs) o;

        // Each DoubleValue comparison uses only number and unit, so specs built at different times
        // still compare equal.
        if (mass != null ? !mass.equals(that.mass) : that.mass != null) return false;
        if (frontalArea != null ? !frontalArea.equals(that.frontalArea) : that.frontalArea != null)
            return false;
        if (dragCoefficient != null ? !dragCoefficient.equals(that.dragCoefficient) : that.dragCoefficient != null)
            return false;
        return powerMeasureUnit == that.powerMeasureUnit;

    }

    public DoubleValue getDragCoefficient() {
        return dragCoefficient;
    }

    public DoubleValue getFrontalArea() {
        return frontalArea;
    }

    public DoubleValue getMass() {
        return mass;
    }

    @Override
    public MeasureUnit getMeasureUnit() {
        return MeasureUnit.NONE;
    }

    public MeasureUnit getPowerMeasureUnit() {
        return powerMeasureUnit;
    }

    @Override
    public int hashCode() {
        int result = mass != null ? mass.hashCode() : 0;
        result = 31 * result + (frontalArea != null ? frontalArea.hashCode() : 0);
        result = 31 * result + (dragCoefficient != null ? dragCoefficient.hashCode() : 0);
        result = 31 * result + (powerMeasureUnit != null ? powerMeasureUnit.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Each DoubleValue prints rounded to a whole number: a mass of 1450.4 shows as "1450" and
        // a drag coefficient of 0.32 as "0".
        return mass.toString() + " " + frontalArea.toString() + " " + dragCoefficient + " " + powerMeasureUnit;
    }

    @Override
    public Double valueAsDouble() {
        // Has no single numeric form, so it returns null as EventValue does.
        return null;
    }
}

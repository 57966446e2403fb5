/*
 * Describes one OBD-II PID: its hex code, how many data bytes it returns, its value range and
 * unit, and the formula over A, B and so on that turns those bytes into a value. The static fields
 * are the PIDs defined here; several share a code and differ only in unit and formula.
 */
package com.ixrovia.obd2stream;

import com.ixrovia.datastream.MeasureUnit;
import com.ixrovia.datastream.identifiers.StreamIdentifier;

public class PidIdentifier extends StreamIdentifier {
    private String pid;
    /**
     * Number of data bytes in a reply, which is how many of the variables A, B and so on the
     * formula can use.
     */
    private int databytesreturned;
    private String description;
    private double minValue;
    private double maxValue;
    private MeasureUnit unit;
    private String formula;

    protected PidIdentifier() {}

    public PidIdentifier(String pid, int databytesreturned, String description, double minValue,
            double maxValue, MeasureUnit unit, String formula) {
        super(pid, unit);
        this.pid = pid;
        this.databytesreturned = databytesreturned;
        this.description = description;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.unit = unit;
        this.formula = formula;
    }

    /**
     * Every field takes part, so speedKmh and speedMph share the code "0D" yet differ, through
     * their unit and formula.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        PidIdentifier that = (PidIdentifier) o;

        if (databytesreturned != that.databytesreturned) return false;
        if (Double.compare(that.minValue, minValue) != 0) return false;
        if (Double.compare(that.maxValue, maxValue) != 0) return false;
        if (pid != null ? !pid.equals(that.pid) : that.pid != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (unit != that.unit) return false;
        return formula != null ? formula.equals(that.formula) : that.formula == null;

    }

    public int getDatabytesreturned() {
        return databytesreturned;
    }

    public String getDescription() {
        return description;
    }

    public String getFormula() {
        return formula;
    }

    /**
     * Equal by equals to the same-named PIDRepository fields, although these are separate objects.
     */
    public static PidIdentifier speedKmh = new PidIdentifier("0D", 1, "Vehicle speed", 0, 255, MeasureUnit.KMH, "A");
    public static PidIdentifier speedMph = new PidIdentifier("0D", 1, "Vehicle speed", 0, 255, MeasureUnit.MPH, "A*(621371/1000000)");
    /**
     * A=26, B=248 gives (6656+248)/4 = 1726.
     */
    public static PidIdentifier rpm = new PidIdentifier("0C", 2, "Engine RPM", 0, 16383, MeasureUnit.RPM, "(256*A+B)/4");
    /**
     * Example: A=130 gives 130-40 = 90 °C.
     */
    public static PidIdentifier engineCoolantTemperatureCelesius = new PidIdentifier("05", 1, "Engine coolant temperature", -40, 215, MeasureUnit.CELSIUS, "A-40");
    /**
     * The evaluator works in doubles, so 9/5 is 1.8; A=130 gives 90*1.8+32 = 194.
     */
    public static PidIdentifier engineCoolantTemperatureFahrenheit = new PidIdentifier("05", 1, "Engine coolant temperature", -40, 215, MeasureUnit.FAHRENHEITS, "(A-40)*(9/5) + 32");
    /**
     * Example: A=2 and B=100 give (512+100)/100 = 6.12 g/s.
     */
    public static PidIdentifier maf = new PidIdentifier("10", 2, "MAF air flow rate", 0, 655.35, MeasureUnit.GRAMS_SECOND, "(256*A+B)/100");
    public static PidIdentifier intakeManifoldPressure = new PidIdentifier("0B", 1, "Intake manifold absolute pressure", 0, 255, MeasureUnit.kPa, "A");
    public static PidIdentifier intakeManifoldPressureBar = new PidIdentifier("0B", 1, "Intake manifold absolute pressure", 0, 255, MeasureUnit.bar, "A/100");
    /**
     * Scales kPa by 0.145; A=100 gives 14.5 psi.
     */
    public static PidIdentifier intakeManifoldPressurePsi = new PidIdentifier("0B", 1, "Intake manifold absolute pressure", 0, 255, MeasureUnit.psi, "A*(1450/10000)");

    /**
     * Combines the same fields as equals, so equal identifiers hash alike.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (pid != null ? pid.hashCode() : 0);
        result = 31 * result + databytesreturned;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        long temp;
        temp = Double.doubleToLongBits(minValue);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(maxValue);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (unit != null ? unit.hashCode() : 0);
        result = 31 * result + (formula != null ? formula.hashCode() : 0);
        return result;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public String getPid() {
        return pid;
    }

    public MeasureUnit getUnit() {
        return unit;
    }
}

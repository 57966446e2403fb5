/*
 * Text with no unit; its timestamp is never set and stays 0.
 */
package com.ixrovia.datastream.values;

import com.ixrovia.datastream.MeasureUnit;

public class StringValue extends Value {

    private String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public MeasureUnit getMeasureUnit() {
        return MeasureUnit.NONE;
    }

    public String getValue() {
        return value;
    }

    @Override
    public Double valueAsDouble() {
        // Always 0.0, whatever the text, so numeric consumers read every string as zero.
        return 0.0;
    }
}

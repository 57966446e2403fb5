/*
 * Formats a number, or a Value's double, with one decimal, using the default locale's decimal
 * sign.
 */
package com.ixrovia.accelerationlib.utils;

import com.ixrovia.datastream.values.Value;

public class FormatDouble
{
	static public String format(double value)
	{
		return String.format("%.1f", value);
	}

	static public String format(Value value)
	{
		return format(value.valueAsDouble().doubleValue());
	}
}

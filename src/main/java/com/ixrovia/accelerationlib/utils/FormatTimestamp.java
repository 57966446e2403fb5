/*
 * Formats epoch milliseconds either as a local time-and-date string or as seconds with a chosen
 * number of decimals.
 */
package com.ixrovia.accelerationlib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatTimestamp
{
	private static SimpleDateFormat format = new SimpleDateFormat("HH:mm dd/MM/yyyy ");

	public static String format(long value)
	{
		Date date = new Date(value);
		return format.format(date);
	}

	public static String format(long value, int decimals)
	{
		// Converts milliseconds to seconds. For example, 1234 with 2 decimals gives 1.23.
		double msRatio = value / 1000.0;

		return String.format("%." + decimals + "f", msRatio);
	}
}

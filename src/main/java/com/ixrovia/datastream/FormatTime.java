package com.ixrovia.datastream;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Format java time classes.
 */
public class FormatTime {

	/** The sdf. */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MMM/dd HH:mm:ss");
	
	/**
	 * Format date.
	 *
	 * @param millis the millis
	 * @return the string
	 */
	public static String formatDate(long millis) {
		// The shared formatter keeps state between calls, so concurrent threads must not use it at
		// once. It uses the default time zone.
		return sdf.format(new Date(millis));
	}

	/**
	 * Format a duration in nanoseconds as seconds with one decimal
	 * 
	 * @param timeInNanos the duration in nanoseconds
	 * @return the formatted seconds
	 */
	public static String formatTime(long timeInNanos) {
		// e.g. 1500000000 ns gives "1.5".
		return String.format("%.1f", timeInNanos / 1000000000d);
	}
	
}

/*
 * Checked exception with a helper that throws it when a condition is false.
 */
package com.ixrovia.obd2stream.obd2cmd;

public class ParseException extends Exception {
	public static void assertTrue(boolean expression) throws ParseException {
		if (!expression) {
			throw new ParseException();
		}
	}
}

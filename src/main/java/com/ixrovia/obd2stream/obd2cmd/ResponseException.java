/*
 * Checked exception whose message joins the received response and the expected suffix with a
 * space.
 */
package com.ixrovia.obd2stream.obd2cmd;

public class ResponseException extends Exception {
	public ResponseException(String response, String expectedResponseSuffix) {
		super(response + " " + expectedResponseSuffix);
	}
}

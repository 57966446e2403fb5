/*
 * Checked exception for serialization failures, carrying either a message or a cause.
 */
package com.ixrovia.serialization;

public class SerializationException extends Exception {
	public SerializationException(String string) {
		super(string);
	}
	public SerializationException(Throwable e) {
		super(e);
	}
}

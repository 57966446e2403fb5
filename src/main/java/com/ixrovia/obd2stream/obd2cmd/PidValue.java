/*
 * A DoubleValue that takes its measure unit from the PID and also keeps the PID and the raw reply
 * bytes it was evaluated from; the array is stored as given.
 */
package com.ixrovia.obd2stream.obd2cmd;

import com.ixrovia.datastream.values.DoubleValue;
import com.ixrovia.obd2stream.PidIdentifier;

public class PidValue extends DoubleValue {
	private final byte[] rawResponse;
	private final PidIdentifier pid;

	public PidValue(PidIdentifier pid, double value, byte[] rawResponse) {
		super(value,pid.getMeasureUnit());
		this.pid = pid;
		this.rawResponse = rawResponse;
	}
	
	public PidIdentifier getPID() {
		return pid;
	}

	public byte[] getRawResponse() {
		return rawResponse;
	}
}

/*
 * Result of one PidCmd: the command, its elapsed time, and a PidValue that is null when the reply
 * was NODATA. hasReturnedData is true even in that case, and toString prints the command followed
 * by the value or NODATA.
 */
package com.ixrovia.obd2stream.obd2cmd;

import com.ixrovia.obd2stream.PidIdentifier;

public class PidResponse implements CmdResponse {
	private long executionTime;
	private PidCmd pidCmd;
	private PidValue pidValue;

	public PidResponse(PidCmd pid, PidValue pidValue, long executionTime) {
		this.pidCmd = pid;
		this.pidValue = pidValue;
		this.executionTime = executionTime;
	}

	@Override
	public long executionTime() {
		return executionTime;
	}

	@Override
	public Cmd getExecutedCmd() {
		return pidCmd;
	}

	public PidIdentifier getPID() {
		return pidCmd.getPid();
	}

	public PidValue getPidValue() {
		return pidValue;
	}

	@Override
	public boolean hasReturnedData() {
		return true;
	}
	
	@Override
	public String toString() {
		// pidValue is null for a "NODATA" response
		return pidCmd.toString()+" "+(pidValue != null ? pidValue.valueAsDouble() : PidCmd.NODATA);
	}
}

/*
 * Holds the raw reply bytes of a command together with its elapsed time; toString decodes the
 * bytes in the default charset, and hasReturnedData is true for any non-empty reply.
 */
package com.ixrovia.obd2stream.obd2cmd;

public class ATResponse implements CmdResponse {
	private final Cmd cmd;
	private final byte[] data;
	private long executionTime;
	
	public ATResponse(Cmd cmd, byte[] data, long executionTime) {
		super();
		this.cmd = cmd;
		this.data = data;
		this.executionTime = executionTime;
	}

	@Override
	public long executionTime() {
		return executionTime;
	}

	@Override
	public Cmd getExecutedCmd() {
		return cmd;
	}

	@Override
	public boolean hasReturnedData() {
		return data.length > 0;
	}
	
	@Override
	public String toString() {
		return new String(data);
	}

	
}

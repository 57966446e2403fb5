package com.ixrovia.obd2stream.obd2cmd;

/**
 * CmdExecutor measures executionTime in milliseconds, from before sending to after parsing.
 */
public interface CmdResponse {

	/**
	 * Get the number of milliseconds needed to execute the command
	 */
	public long executionTime();
	
	/**
	 * Get the command that was executed
	 */
	public Cmd getExecutedCmd();
	
	/**
	 * Did the command access a working can device?
	 */
	public boolean hasReturnedData();
	
}

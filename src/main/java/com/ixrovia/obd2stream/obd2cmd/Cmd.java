package com.ixrovia.obd2stream.obd2cmd;

import com.ixrovia.obd2stream.EvaluationException;

/**
 * CmdExecutor appends the carriage return, so getBytes must not include it.
 */
public interface Cmd<T extends CmdResponse> {
	
	/**
	 * Get the bytes requests send to a CAN device
	 */
	public byte[] getBytes();
	
	/**
	 * Parse a response
	 * @throws ParseException 
	 */
	public T parseResponse(byte[] response, long responseTime) throws EvaluationException, ParseException;
}

/*
 * Runs one command over a pair of streams. It first discards pending input through
 * StreamParser.readUnused, then writes the command bytes followed by a carriage return and
 * flushes. Finally it passes the reply read by StreamParser.parse to the command's own
 * parseResponse, together with the elapsed milliseconds.
 */
package com.ixrovia.obd2stream.obd2cmd;

import com.ixrovia.obd2stream.EvaluationException;
import com.ixrovia.obd2stream.StreamParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CmdExecutor {
	private InputStream input;
	private OutputStream output;

	public CmdExecutor(InputStream input, OutputStream output) {
		this.input = input;
		this.output = output;
	}
	/**
	 * Execute a CAN cmd on a stream
	 * @throws EvaluationException 
	 * @throws ParseException 
	 * @throws IOException 
	 */
	public <T extends CmdResponse> T execute(Cmd<T> cmd) throws EvaluationException, ParseException, IOException, InterruptedException {
		// Timing starts before the stale input is drained, so the reported time includes that
		// draining as well as the round trip.
		long responseTime = System.currentTimeMillis();
		StreamParser.readUnused(input);
		
		output.write(cmd.getBytes());
		output.write('\r');
		output.flush();
		
		return cmd.parseResponse(StreamParser.parse(input),System.currentTimeMillis()-responseTime);
	}
}

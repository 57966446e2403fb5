/*
 * Builds a request as the text "01" followed by the PID code. The reply must echo "41" plus the
 * same code before the remaining characters go to Evaluator with the PID's formula, and a NODATA
 * reply yields a response without a value.
 */
package com.ixrovia.obd2stream.obd2cmd;

import com.ixrovia.obd2stream.EvaluationException;
import com.ixrovia.obd2stream.Evaluator;
import com.ixrovia.obd2stream.PidIdentifier;

import java.util.Arrays;

/**
 * Can request a pid
 */
public class PidCmd implements Cmd<PidResponse> {
	public static final String NODATA = "NODATA";
	
	private PidIdentifier pid;

	public PidCmd(PidIdentifier pid) {
		this.pid = pid;
	}

	@Override
	public byte[] getBytes() {
		return ("01" + pid.getPid()).getBytes();
	}

	/**
	 * If the response is the text "NODATA", the returned response has no value
	 */
	@Override
	public PidResponse parseResponse(byte[] response, long executionTime) throws EvaluationException, ParseException {
		// Checked before the length test, which the six characters of NODATA would otherwise fail.
		if (new String(response).equals(NODATA)) {
			return new PidResponse(this, null, executionTime);
		}
		
		// Two characters per data byte follow the four-character echo: a PID code "0D" with 1 data
		// byte needs 4 + 1*2 = 6 characters, such as "410D" plus two.
		ParseException.assertTrue(response.length == 4 + pid.getDatabytesreturned()*2);
		// Ensure response is correct
		ParseException.assertTrue(response[0] == '4');
		ParseException.assertTrue(response[1] == '1');
		// charAt assumes the PID code has at least two characters.
		ParseException.assertTrue(response[2] == pid.getPid().charAt(0));
		ParseException.assertTrue(response[3] == pid.getPid().charAt(1));

		
		// Data bytes
		double value = new Evaluator().evaluate(pid.getFormula(), Arrays.copyOfRange(response, 4, response.length));
		
		return new PidResponse(this, new PidValue(pid, value, response), executionTime);
	}
	public PidIdentifier getPid() {
		return pid;
	}
	
	@Override
	public String toString() {
		// For PID code "0D" this prints "0D 010D", the code followed by the request text.
		return pid.getPid()+" "+new String(getBytes());
	}

}

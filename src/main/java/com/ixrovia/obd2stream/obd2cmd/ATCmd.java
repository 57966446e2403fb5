/*
 * Wraps a fixed command text as a Cmd whose bytes are that text in the platform default charset;
 * parseResponse does no checking and wraps the raw reply and elapsed time in an ATResponse.
 */
package com.ixrovia.obd2stream.obd2cmd;

public class ATCmd implements Cmd<ATResponse> {
	private String cmd;
	
	public static ATCmd ATE0_echo_off = new ATCmd("AT E0");
	public static ATCmd ATD_SET_ALL_TO_DEFAULTS = new ATCmd("AT D");
	public static ATCmd ATZ_reset = new ATCmd("atz");
	public static ATCmd ATSP0_auto = new ATCmd("atsp0");
	public static ATCmd ATH0_display_headers_off = new ATCmd("ath0");
	public static ATCmd ATDP = new ATCmd("ATDP");

	public ATCmd(String cmd) {
		this.cmd = cmd;
	}
	
	@Override
	public byte[] getBytes() {
		return cmd.getBytes();
	}
	
	@Override
	public ATResponse parseResponse(byte[] response, long responseTime) {
		return new ATResponse(this,response,responseTime);
	}

}

package com.ixrovia.datastream;

/** Application resource ID. */
public final class R {
	
	/** String resources. */
	public static final class string {
		
		/** The app name. */
		public static final int app_name = 0x7f070001;
	}
}

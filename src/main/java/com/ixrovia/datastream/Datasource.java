package com.ixrovia.datastream;

/**
 * Sources that stream data can come from
 */
public enum Datasource {
		/**
		 * GPS and EXTERNAL_GPS are separate sources.
		 */
		GPS,
		EXTERNAL_GPS,
		OBD2,
		INTERNAL_SENSORS
}

package com.ixrovia.datastream;

/**
 * All measure units can use imperial or metric units
 * 
 *
 */
public enum SystemOfUnits {
	/**
	 * Each unit is treated as either metric or imperial.
	 */
	METRIC,IMPERIAL
}

package com.ixrovia.datastream;

/**
 * A linear interpolator. 
 */
public class LinearInterpolation {


	
	/**
	 * Tells what's the value of x between p0,v0 and p1,v1
	 * 
	 * @param x
	 * @param p0
	 * @param v0
	 * @param p1
	 * @param v1
	 * 
	 * @return the interpolated value, v1 if p0 equals p1
	 */
	public static double interpolate(double x,double p0, double v0, double p1, double v1) {
		// e.g. x=5 between (0,10) and (10,20) gives 15.
		return p0 != p1 ? v0+(v1-v0)*(x-p0)/(p1-p0) : v1;
	}

	/**
	 * Tells what's the value of x between p0,v0 and p1,v1
	 * 
	 * @param x
	 * @param p0
	 * @param v0
	 * @param p1
	 * @param v1
	 * @return the interpolated value, v1 if p0 equals p1
	 */
	public static long interpolate(long x, long p0, long v0, long p1, long v1) {
		// Multiplied before the long division: x=5 between (0,0) and (10,5) gives 5*5/10 = 2.
		return p0!=p1 ? v0+(v1-v0)*(x-p0)/(p1-p0) : v1;
	}
	
}

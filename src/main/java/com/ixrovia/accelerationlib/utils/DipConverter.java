/*
 * Converts density-independent values to pixels by multiplying them by a ratio, which is either
 * the screen density or a given factor. Only the Resources constructor fills p2 to p13. The double
 * constructor, which adjust also uses, leaves them at 0.
 */
package com.ixrovia.accelerationlib.utils;

import android.content.res.Resources;

public class DipConverter
{
	public int p2;
	public int p3;
	public int p5;
	public int p8;
	public int p13;

	private final double ratio;

	public DipConverter(double ratio)
	{
		this.ratio = ratio;
	}

	public DipConverter(Resources resources)
	{
		final float scale = resources.getDisplayMetrics().density;
		this.ratio = scale;

		p2=cp(2);
		p3=cp(3);
		p5=cp(5);
		p8=cp(8);
		p13=cp(13);
	}

	public DipConverter adjust(double ratio)
	{
		return new DipConverter(this.ratio * ratio);
	}

	public double cp(double dip)
	{
		return ratio * dip;
	}

	public float cp(float dip)
	{
		return (float) (ratio * dip);
	}

	public int cp(int dip)
	{
		// Truncates toward zero. For example, ratio 1.5 with 3 dip gives 4, since 4.5 is cut.
		return (int) (ratio * dip);
	}
}

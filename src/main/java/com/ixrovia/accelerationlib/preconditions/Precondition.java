/*
 * Two checks that throw a RuntimeException with the given message when an object is null or a
 * condition is false. Otherwise they do nothing.
 */
package com.ixrovia.accelerationlib.preconditions;

/**
 * Used to check values are initialized correctly
 * 
 */
public class Precondition
{

	public static void assertNotNull(Object o, String commnet)
	{
		if (o == null)
			throw new RuntimeException(commnet);
	}

	public static void assertTrue(boolean condition, String comment)
	{
		if (!condition)
			throw new RuntimeException(comment);
	}

}

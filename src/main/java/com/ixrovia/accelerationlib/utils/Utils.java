/*
 * Reads a value from a Parcel using a type's class loader and casts it unchecked. The second form
 * falls back to the given object when the read value is null.
 */
package com.ixrovia.accelerationlib.utils;

import android.os.Parcel;

public class Utils
{

	public static <T> T readValue(Parcel in, Class<T> type)
	{
		Object readValue = in.readValue(type.getClassLoader());
		return (T) readValue;
	}
	

	public static <T> T readValue(Parcel in, T type)
	{
		Object readValue = in.readValue(type.getClass().getClassLoader());
		return (T) (readValue == null ? type : readValue);
	}
}

/*
 * Holds a newest-first list of Value results and converts the whole history to and from JSON with
 * one shared Jackson mapper. The mapper uses fields only, not getters or setters. It records type
 * information for non-concrete types, so each Value is read back as the subclass it was written
 * as. add inserts at index 0, so get(0) is the latest result and callers trim from the end.
 */
package com.ixrovia.accelerationlib.utils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixrovia.datastream.values.Value;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * storing a list of accelerations
 * 
 */
public class AccelerationsHistory
{
	static private ObjectMapper objectMapper = new ObjectMapper();

	static
	{
		/** required to allow augment with polymorph attributes */
		objectMapper.enableDefaultTyping(ObjectMapper.DefaultTyping.OBJECT_AND_NON_CONCRETE);
		// All getters and setters are hidden and all fields are visible, private ones included. As
		// a result, the private history list is exactly what is serialized.
		objectMapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
		objectMapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
	}

	public static AccelerationsHistory decode(String string) throws IOException
	{
		return objectMapper.readValue(string, AccelerationsHistory.class);
	}

	public static String encode(AccelerationsHistory accelerationsHistory) throws JsonProcessingException
	{
		// Pretty-printed, so the output spans several lines. The loader joins those lines back
		// together before calling decode.
		return objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(accelerationsHistory);
	}

	/** list of the last records */
	private List<Value> history = new ArrayList<Value>();

	public AccelerationsHistory()
	{
	}

	/**
	 * constructor used to copy an other history
	 * 
	 * @param accelerationsHistory
	 *            the history to copy
	 */
	public AccelerationsHistory(AccelerationsHistory accelerationsHistory)
	{
		// Builds a new list holding the same Value objects, so later adds or removes on either
		// history do not affect the other.
		history = new ArrayList<Value>(accelerationsHistory.history);
	}

	public void add(Value result)
	{
		// Inserting at the front shifts every existing element up by one index.
		history.add(0, result);
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean result = false;
		if (obj != null && obj instanceof AccelerationsHistory)
		{
			AccelerationsHistory other = (AccelerationsHistory) obj;
			result = history.equals(other.history);
		}
		return result;
	}

	public Value get(int position)
	{
		return history.get(position);
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	public void remove(int i)
	{
		history.remove(i);
	}

	public int size()
	{
		return history.size();
	}

}

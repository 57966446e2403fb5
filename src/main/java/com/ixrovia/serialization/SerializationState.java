/*
 * Keeps text values in a tree of states: primitive holds strings by key, and objects holds nested
 * states. saveToString writes one "prefix.key=value" line per value, building the prefix from the
 * nested keys after an empty root. loadFromString rebuilds the tree by splitting each key on dots.
 * Numbers are screened by the character counts from statistics before parsing. Objects and lists
 * go through saveObject and saveList and are read back by the matching readers.
 */
package com.ixrovia.serialization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represent and work with state information for serialization.
 */
public class SerializationState {
	private Map<String, String> primitive = new HashMap<>();
	private Map<String, SerializationState> objects = new HashMap<>();

	public SerializationState() {
	}

	public SerializationState(String data) {
		loadFromString(data);
	}

	/**
	 * Note: will overwrite existing data
	 */
	public void loadFromString(String savedDataAsString) {
		// add key values to nested serialization states
		String[] keyvalues = savedDataAsString.split("\n");
		for (String s : keyvalues) {
			// Splitting at the first '=' keeps any later '=' in the value, so "a=b=c" stores
			// "b=c"; a line without '=' stores an empty value.
			String[] kv = s.split("=", 2);
			String key = kv[0];
			String value = kv.length >= 2 ? kv[1] : "";

			// Nested key parsing
			String[] keyParts = key.split("\\.");
			// Parts between the first and the last name nested states; the first part is skipped
			// because saved keys start with '.', so ".p.x" splits into "", "p" and "x" and sets x
			// in state p.
			SerializationState state = this;
			// Extract correct state
			for (int i = 1; i < keyParts.length - 1; i++) {
				// Existing nested states are reused, so loading merges into current data and keeps
				// keys the text does not mention.
				if (state.objects.get(keyParts[i]) == null) {
					state.objects.put(keyParts[i], new SerializationState());
				}

				state = state.objects.get(keyParts[i]);
			}
			state.primitive.put(keyParts[keyParts.length - 1], value);
		}
	}

	public Double readDouble(String key) throws SerializationException {
		return readDouble(key, null);
	}

	public Double readDouble(String key, Double _default) throws SerializationException {
		String value = primitive.get(key);
		if (value != null) {
			// The exponent is removed only for counting; Double.valueOf still parses the original
			// text, so "1.0E-5" is counted as "1.05" but reads as 0.00001.
			int[] statistics = statistics(value.replaceFirst("(?<=\\d)E-?(?=\\d+$)", ""));
			// Digits with at most one '.', a leading '-' and an exponent pass: "12.5", "-1.5" and
			// "1.0E10" are read, but "" and "1.0E" throw.
			if (statistics[0] > 0 && statistics[1] <= 1 && statistics[2] == 0) {				
				_default = Double.valueOf(value);
			}
			else {
				throw new SerializationException(value+" can't be parsed as Long");
			}
		}
		return _default;
	}

	public <T extends Enum<T>> T readEnum(String key, Class<T> enumClass) {
		// A missing key returns null, like the other readers.
		String value = readString(key);
		// Enum.valueOf throws an unchecked IllegalArgumentException for a name the enum lacks.
		return value == null ? null : Enum.valueOf(enumClass, value);
	}

	public <T extends SerializableData> List<T> readList(String key, Class<T> objClass) throws SerializationException {
		List<T> list = new ArrayList<>();
		// The count sits under the key itself and the items under "key-0", "key-1" and so on; a
		// missing count gives an empty list, and a missing item adds null.
		long longValue = readLong(key, 0L);
		for (int i = 0; i < longValue; i++) {
			list.add(readObject(key + "-" + i, objClass));
		}
		return list;
	}

	public Long readLong(String key) throws SerializationException {
		return readLong( key,	 null);
	}

	public Long readLong(String key, Long _default) throws SerializationException {
		String value = primitive.get(key);
		if (value != null) {
			int[] statistics = statistics(value);
			// Digits after an optional '-', so "-3" is read; digits beyond the long range make
			// Long.valueOf throw NumberFormatException.
			if (statistics[0] > 0 && statistics[1] == 0 && statistics[2] == 0) {				
				_default = Long.valueOf(value);
			}
			else {
				throw new SerializationException(value+" can't be parsed as Long");
			}
		}
		return _default;
	}

	@SuppressWarnings("unchecked")
	public <T extends SerializableData> T readObject(String key, Class<T> objClass) throws SerializationException {
		T value = null;
		SerializationState state = objects.get(key);
		String classType = readString(key + "-c");
		if (state != null && classType != null) {
			try {
				// The class name under "-c" is only checked for presence; objClass needs an
				// accessible no-argument constructor, and the object that decode returns is the
				// result.
				value = (T) objClass.newInstance().decode(state);
			} catch (IllegalAccessException e) {
				throw new SerializationException(e);
			} catch (InstantiationException e) {
				throw new SerializationException(e);
			}
		}
		return value;
	}

	public String readString(String key) {
		return readString(key, null);
	}

	public String readString(String key, String _default) {
		String value = primitive.get(key);
		if (value != null) {
			_default = value;
		}
		return _default;
	}

	public void saveDouble(String key, Double value) {
		// Double.toString writes exponent notation for very large or small magnitudes, such as
		// "1.0E-5", which readDouble accepts by ignoring the exponent when counting.
		primitive.put(key, value.toString());
	}

	public void saveEnum(String key, Enum value) {
		saveString(key, value.name());
	}

	public <T extends SerializableData> void saveList(String key, List<T> list) {
		saveLong(key, (long) list.size());
		for (int i = 0; i < list.size(); i++) {
			saveObject(key + "-" + i, list.get(i));
		}

	}

	public void saveLong(String key, Long longValue) {
		primitive.put(key, longValue.toString());
	}

	public void saveObject(String key, SerializableData value) {
		SerializationState innerState = new SerializationState();
		value.encode(innerState, value);
		objects.put(key, innerState);
		// The class name goes into this state's primitives as "key-c", next to the nested state,
		// and readObject needs both to return a value.
		saveString(key + "-c", value.getClass().getCanonicalName());
	}

	public void saveString(String key, String value) {
		primitive.put(key, value);
	}
	
	
	public String saveToString() {		
		StringBuffer buf = new StringBuffer();
		saveToString("",this,buf);
		return buf.toString();
	}

	public void saveToString(String prefix, SerializationState state, StringBuffer buf) {
		// HashMap order leaves the line order unspecified; from the empty root prefix, a root key
		// "n" becomes ".n=5" and a nested object "p" adds ".p.x=1".
		for (String key : state.primitive.keySet()) {
			buf.append(prefix +"."+ key + "=" + state.primitive.get(key));
			buf.append("\n");
		}
		for (String key : state.objects.keySet()) {
			saveToString(prefix +"."+key,state.objects.get(key),buf);
		}
	}

	/**
	 * Returns counts of {digits, '.', other characters} for the numeric checks. A leading '-' is a
	 * sign and is not counted.
	 */
	public int[] statistics(String value) {
		int digit = 0;
		int decimal = 0;
		int other = 0;
		// Starting past a leading minus means "-" alone counts zero digits and fails both numeric
		// checks.
		for (int i = value.startsWith("-") ? 1 : 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ('0' <= c && c <= '9') {
				digit++;
			}
			else if (c == '.') {
				decimal++;
			}
			else {
				other++;
			}
		}
		return new int[]{digit,decimal,other};
		
	}
}

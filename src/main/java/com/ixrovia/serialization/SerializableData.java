/*
 * Contract for types that write their fields into a SerializationState and build an instance back
 * from one.
 */
package com.ixrovia.serialization;

public interface SerializableData<T extends SerializableData> {
	public void encode(SerializationState obj, T value);

	public T decode(SerializationState obj);
	
}

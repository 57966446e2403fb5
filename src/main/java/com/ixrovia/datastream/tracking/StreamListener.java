/*
 * Callback receiving the stream, the identifier of a posted value, and that value.
 */
package com.ixrovia.datastream.tracking;

import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.identifiers.StreamIdentifier;
import com.ixrovia.datastream.values.Value;

public interface StreamListener {
    public void accept(DataStream stream, StreamIdentifier identifier, Value value);
}

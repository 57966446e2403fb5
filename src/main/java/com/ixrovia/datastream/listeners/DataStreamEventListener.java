package com.ixrovia.datastream.listeners;

import com.ixrovia.datastream.identifiers.StreamIdentifier;
import com.ixrovia.datastream.values.Value;

/**
 * Identifiers compare by class and id, so implementations can match them with equals against
 * shared constants.
 */
public interface DataStreamEventListener {

    /**
     * Called when there is a new value for the given identifier
     */
    public void handleNewValue(StreamIdentifier identifier, Value value, final boolean isFinal);
}

/*
 * Keeps the latest Value for each StreamIdentifier, along with when each was last posted and last
 * read. postValue stores or removes a value, stamps the publish time and runs the StreamListeners
 * in order. It then notifies the DataStreamEventListeners, but only if the identifier was read
 * through getValue within the last 1000 ms. Typed getters go through getValue, which stamps the
 * read time, so reading an identifier is what turns on notifications for it.
 */
package com.ixrovia.datastream;

import com.ixrovia.datastream.identifiers.EventIdentifier;
import com.ixrovia.datastream.identifiers.SprintIdentifier;
import com.ixrovia.datastream.identifiers.StreamIdentifier;
import com.ixrovia.datastream.listeners.DataStreamEventListener;
import com.ixrovia.datastream.tracking.StreamListener;
import com.ixrovia.datastream.values.DoubleValue;
import com.ixrovia.datastream.values.DragValue;
import com.ixrovia.datastream.values.EventValue;
import com.ixrovia.datastream.values.LongValue;
import com.ixrovia.datastream.values.SensorEventValue;
import com.ixrovia.datastream.values.SprintValue;
import com.ixrovia.datastream.values.StringValue;
import com.ixrovia.datastream.values.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Local data stream used to model and process streams of data
 * from multiple external sources, having different: semantics, sampling, units of measure
 **/
public class DataStream {

	private static final String TAG = "DataStream";
	/**
	 * ConcurrentHashMap cannot hold null values, so postValue removes the entry when a null
	 * reading is posted.
	 */
	private Map<StreamIdentifier, Value> data = new ConcurrentHashMap<StreamIdentifier, Value>();
	// Streams attached to the data stream
	private Map<String,Stream> streams = new HashMap<String, Stream>();
	// Keeps timestamps for each stream value, when data was posted. 
	private Map<StreamIdentifier,Long> lastPublishTimestamp = new ConcurrentHashMap<StreamIdentifier, Long>();
	/**
	 * Stamped by every getValue call, even for identifiers with no value; postValue and
	 * wasRecentlyRequested compare it against a 1000 ms window.
	 */
	private Map<StreamIdentifier,Long> lastRequestTime = new ConcurrentHashMap<StreamIdentifier, Long>();
	/**
	 * Run in registration order on every post made with processed set to true.
	 */
	private List<StreamListener> processors = new ArrayList<StreamListener>();
	/**
	 * Registering under an existing key replaces the earlier listener.
	 */
	private Map<String, DataStreamEventListener> listeners = new HashMap<String, DataStreamEventListener>();
	
	/**
	 * Returns the elapsed time between now and when the identifier was pushed last to the stream.
	 * Returns -1 if identified has nothing in the stream 
	 */
	public long elapsedTime(StreamIdentifier identifier) {
		Long t = this.lastPublishTimestamp.get(identifier);
		// Example: posted at 10000 ms and read at 12500 ms gives 2500; posting a null reading also
		// stamps the time.
		return t != null ? System.currentTimeMillis() - t : -1;
	}
	
	public DoubleValue getDoubleValue(StreamIdentifier identifier) {
		Value value = getValue(identifier);
		// A missing value is null and fails instanceof, so callers get a zero reading in the
		// identifier's unit instead of null.
		if ( value instanceof DoubleValue) {
			return (DoubleValue) value; 
		} else {
			return new DoubleValue(0D, identifier.getMeasureUnit());
		}
	}

	public DragValue getDragValue(StreamIdentifier identifier) {
		
		Value value = getValue(identifier);
		
		if (value != null && value instanceof DragValue) {
			return (DragValue)value;
		}
		else {
			return null;
		}
	}
	
	public EventValue getEventValue(EventIdentifier identifier) {
		// getValue runs only when a value exists, so a miss here does not mark the identifier as
		// requested; a stored value of another type makes the cast throw ClassCastException.
		return data.containsKey(identifier) ? (EventValue)getValue(identifier) : null;
	}
	
	public DoubleValue getFreshDoubleValue(StreamIdentifier identifier) {
		final int CONSIDER_STALE_AFTER_MS=2000; 
		DoubleValue doubleValue = (DoubleValue)getValue(identifier);
		if (doubleValue != null) {
			long elapsedTime = System.currentTimeMillis() - doubleValue.getTimestamp();
			// Age is taken against the value's own timestamp: 1999 ms old is returned, 2000 ms old
			// gives null.
			return elapsedTime >= CONSIDER_STALE_AFTER_MS ? null : doubleValue;
		} else {
			return null;
		}
	}
	
	public LongValue getLongValue(StreamIdentifier identifier) {
		return (LongValue)getValue(identifier);
	}

	public Double getRawDoubleValue(StreamIdentifier identifier) {
		// hasValue does not stamp the request time but getDoubleValue does; a stored
		// non-DoubleValue yields the zero fallback's value.
		return hasValue(identifier) ? getDoubleValue(identifier).getValue() : null;  
	}
	
	public Double getRawDoubleValue(StreamIdentifier identifier, double defaultValue) {
		return hasValue(identifier) ? getDoubleValue(identifier).getValue() : Double.valueOf(defaultValue);  
	}
	
	public Long getRawLongValue(StreamIdentifier identifier) {		
		return hasValue(identifier) ? getLongValue(identifier).getValue() : null;  
	}
	
	public <T extends StreamIdentifier> List<T> getRecentlyRequested(Class<T> clazz) {
		List<T> l = new ArrayList<T>();
		for ( StreamIdentifier id : lastRequestTime.keySet() ) {
			// isInstance filters by runtime class, so the unchecked cast below holds.
			if (clazz.isInstance(id)) {
				if (wasRecentlyRequested(id)) {
					l.add((T)id);
				}
			}		
		}
		return l;
	}
	
	public Set<StreamIdentifier> getRecentlyRequested() {
		Set<StreamIdentifier> l = new HashSet<StreamIdentifier>();
		for ( StreamIdentifier id : lastRequestTime.keySet() ) {
			if (wasRecentlyRequested(id)) {
				l.add(id);
			}		
		}
		return l;
	}
	
	public SensorEventValue getSensorEvent(StreamIdentifier identifier) {
		// Reads the map directly, so unlike getValue this does not count as a request.
		return (SensorEventValue) this.data.get(identifier);
	}
	
	public SprintValue getSprintValue(SprintIdentifier identifier) {
		return getValue(identifier) != null ? (SprintValue)getValue(identifier) : null;
	}
	
	public StringValue getStringValue(StreamIdentifier identifier) {
		StringValue stringValue = (StringValue)getValue(identifier);
		return stringValue == null ? new StringValue("") : stringValue ; 
	}
	
	public Value getValue(StreamIdentifier identifier) {
		// Stamped before the lookup, so even a miss lets the next post of this identifier reach
		// listeners.
		lastRequestTime.put(identifier, System.currentTimeMillis());
		return data.containsKey(identifier) ? data.get(identifier) : null;
	}

	public double getValueAsDoouble(StreamIdentifier identifier) {
		Value value = getValue(identifier);
		return value != null ? value.valueAsDouble() : 0D;
	}
	
	public boolean hasValue(StreamIdentifier identifier) {
		return data.containsKey(identifier);
	}

	public void postDoubleValue(StreamIdentifier identifier, DoubleValue reading) {
		this.postValue(identifier, reading);
	}
	
	public void postSensorEvent(StreamIdentifier id, float[] values) {
		postValue(id, new SensorEventValue(values, System.currentTimeMillis()));
	}
	
	public void postValue(StreamIdentifier identifier, Value reading) {
		postValue(identifier,reading, true);
	}
	
	/**
	 * With processed false the processors are skipped, but listeners are still notified.
	 */
	public void postValue(StreamIdentifier identifier, Value reading,boolean processed) {
		
		if ( reading != null ) {
			data.put(identifier, reading);
		} else {
			data.remove(identifier);
		}
		
		lastPublishTimestamp.put(identifier, System.currentTimeMillis());
		
		if (processed) { 
			for ( StreamListener processor: processors) {
				processor.accept(this, identifier, reading);
			}
		}
		
		Long t = lastRequestTime .get(identifier);

		// Example: read at 5000 ms, a post at 5800 ms notifies listeners while a post at 6001 ms
		// does not; the window matches wasRecentlyRequested.
		if ( t != null && System.currentTimeMillis()-t <= 1000 ) {
				for ( DataStreamEventListener l: listeners.values()) {
					l.handleNewValue(identifier, reading, true);
				}
		}
	}

	public void registerListener( String key, DataStreamEventListener listener){
		listeners.put(key, listener);
	}
	
	public void unregisterListener(String key){
		listeners.remove(key);
	}

	public void registerStream(String id, Stream stream) {
		// start runs before the stream is stored, so if it throws, the stream is not kept and
		// stop() will not reach it.
		stream.start(this);
		streams.put(id, stream);
	}
	
	public void registerStreamProcessor(StreamListener p) {
		processors.add(p);
	}
	
	public void stop() {
		for (Stream stream: streams.values() ) {
			stream.stop();
		}
	}
	
	public boolean wasRecentlyRequested(StreamIdentifier identifier) {
		Long t = lastRequestTime.get(identifier);
		// Inclusive bound: a read exactly 1000 ms ago still counts.
		return t != null ? System.currentTimeMillis() - t <= 1000 : false; 
	}
}

package com.ixrovia.datastream;

/**
 * Representation of a stream
 */
public interface Stream {

	/**
	 * DataStream.registerStream calls this before storing the stream.
	 */
	void start(DataStream dataStream);
	
	/**
	 * Called for every registered stream by DataStream.stop.
	 */
	void stop();
}

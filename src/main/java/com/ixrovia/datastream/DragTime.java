package com.ixrovia.datastream;

import com.ixrovia.datastream.identifiers.DragIdentifier;
import com.ixrovia.datastream.identifiers.StreamIdentifier;
import com.ixrovia.datastream.values.DragValue;

/**
 * Calculates Drag time on the fly, straight from the datastream.
 */
public class DragTime {
	/**
	 * Returns seconds to one decimal, e.g. 12345 ms gives "12.3". Returns "" when there is no drag
	 * value for that distance in metres.
	 */
	public static String dragTime(StreamIdentifier deviceIdentifier, long distance, DataStream dataStream) {
		// Construct the drag identifier that will tell the data stream values such as
		// the drag time and measure units.
		DragIdentifier id = DragIdentifier.fromLongValue(deviceIdentifier,distance, MeasureUnit.METER);
		DragValue value = dataStream.getDragValue(id);
		// String.format uses the default locale, so the decimal separator can be a comma.
		return value != null ? String.format("%.1f", value.getTimeInMs()/1000D) : "";
	}
}

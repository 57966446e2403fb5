/*
 * Pins down DataStream rules. A listener hears a post only for identifiers read with getValue in
 * the last second, and values older than two seconds stop being fresh. A null post removes the
 * value and reaches processors as null. MeasureUnitConverter chains units and returns null where
 * it cannot convert.
 */
package com.ixrovia.datastream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrovia.datastream.identifiers.RawValueIdentifier;
import com.ixrovia.datastream.values.DoubleValue;
import com.ixrovia.datastream.values.Value;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DataStreamTest {
    /**
     * JUnit creates a new instance for each test, so each test starts with an empty stream.
     */
    private final DataStream dataStream = new DataStream();

    @Test
    public void listenersHearOnlyOfIdentifiersReadInTheLastSecond() throws Exception {
        List<Value> heard = new ArrayList<>();
        dataStream.registerListener("test", (identifier, value, isFinal) -> heard.add(value));
        DoubleValue speed = new DoubleValue(10.0, MeasureUnit.KMH);

        dataStream.postValue(RawValueIdentifier.GPS_SPEED_KMH, speed);
        // No getValue has asked for this identifier yet, so the listener stays silent.
        assertTrue(heard.isEmpty());
        dataStream.getValue(RawValueIdentifier.GPS_SPEED_KMH);
        // The read just above marks the identifier as requested, so this post reaches the
        // listener.
        dataStream.postValue(RawValueIdentifier.GPS_SPEED_KMH, speed, false);
        assertEquals(1, heard.size());
        assertTrue(dataStream.getRecentlyRequested(RawValueIdentifier.class).contains(RawValueIdentifier.GPS_SPEED_KMH));

        // Sleeping 1100 ms pushes that read past the one-second window, so the next post is not
        // heard.
        Thread.sleep(1100);
        dataStream.postValue(RawValueIdentifier.GPS_SPEED_KMH, speed);
        assertEquals(1, heard.size());
        assertFalse(dataStream.wasRecentlyRequested(RawValueIdentifier.GPS_SPEED_KMH));
    }

    @Test
    public void nullPostRemovesStaleAfterTwoSecondsProcessorsSeeProcessedPosts() {
        List<Value> processed = new ArrayList<>();
        dataStream.registerStreamProcessor((stream, identifier, value) -> processed.add(value));
        long now = System.currentTimeMillis();

        // A value 1900 ms old still counts as fresh and one 2000 ms old does not, but the raw
        // value is still kept.
        dataStream.postValue(RawValueIdentifier.GPS_SPEED_KMH, new DoubleValue(10.0, now - 1900, MeasureUnit.KMH));
        assertEquals(10, dataStream.getFreshDoubleValue(RawValueIdentifier.GPS_SPEED_KMH).getValue(), 0);
        dataStream.postValue(RawValueIdentifier.GPS_SPEED_KMH, new DoubleValue(12.0, now - 2000, MeasureUnit.KMH), false);
        assertNull(dataStream.getFreshDoubleValue(RawValueIdentifier.GPS_SPEED_KMH));
        assertEquals(12, dataStream.getRawDoubleValue(RawValueIdentifier.GPS_SPEED_KMH), 0);
        // Only one of the two posts above reaches the stream processors.
        assertEquals(1, processed.size());

        dataStream.postValue(RawValueIdentifier.GPS_SPEED_KMH, null);
        assertFalse(dataStream.hasValue(RawValueIdentifier.GPS_SPEED_KMH));
        assertNull(dataStream.getRawDoubleValue(RawValueIdentifier.GPS_SPEED_KMH));
        // With no value stored, getDoubleValue still returns a value of 0, while getRawDoubleValue
        // gives null.
        assertEquals(0, dataStream.getDoubleValue(RawValueIdentifier.GPS_SPEED_KMH).getValue(), 0);
        assertEquals(2, processed.size());
        // Processors are told of the removal through a null value.
        assertNull(processed.get(1));
    }

    @Test
    public void measureUnitConverterChainsAndKnowsItsLimits() {
        assertEquals(36, MeasureUnitConverter.convert(new DoubleValue(10.0, MeasureUnit.MS), MeasureUnit.KMH).getValue(), 1e-3);
        assertEquals(62.1371, MeasureUnitConverter.convert(new DoubleValue(100.0, MeasureUnit.KMH), MeasureUnit.MPH).getValue(), 1e-4);
        assertEquals(3.28084, MeasureUnitConverter.convert(new DoubleValue(1.0, MeasureUnit.METER), MeasureUnit.FOOT).getValue(), 1e-5);
        assertEquals(0.621371, MeasureUnitConverter.convert(new DoubleValue(1000.0, MeasureUnit.METER), MeasureUnit.MILE).getValue(), 1e-6);
        // Converting to the same unit gives the value back for HP but null for RPM, so identity
        // conversion is not assumed for every unit.
        assertEquals(1.0, MeasureUnitConverter.convert(new DoubleValue(1.0, MeasureUnit.HP), MeasureUnit.HP).getValue(), 0);
        assertNull(MeasureUnitConverter.convert(new DoubleValue(1.0, MeasureUnit.KMH), MeasureUnit.KG));
        assertNull(MeasureUnitConverter.convert(new DoubleValue(1.0, MeasureUnit.RPM), MeasureUnit.RPM));
    }
}

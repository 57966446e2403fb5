/*
 * Maps a PID code to its PidIdentifier. Both speed entries share the key "0D", so the second put
 * replaces the first and getPids returns only speedMph.
 */
package com.ixrovia.obd2stream;

import com.ixrovia.datastream.MeasureUnit;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PIDRepository {
    private static Map<String, PidIdentifier> data = new HashMap<>();
    public static PidIdentifier speedKmh = new PidIdentifier("0D", 1, "Vehicle speed", 0, 255, MeasureUnit.KMH, "A");
    public static PidIdentifier speedMph = new PidIdentifier("0D", 1, "Vehicle speed", 0, 255, MeasureUnit.MPH, "A*(621371/1000000)");

    static {
        data.put(speedKmh.getPid(), speedKmh);
        data.put(speedMph.getPid(), speedMph);
    }

    public static Set<PidIdentifier> getPids() {
        return new HashSet<>(data.values());
    }
}

/*
 * Predefined identifiers for raw readings, each built from a datasource, a type string and a unit.
 * The id is the datasource's name(), a space, the type, a space and the unit text. Readings of the
 * same kind in different units get distinct, unequal identifiers, since the unit text is part of
 * the id that equals compares.
 */
package com.ixrovia.datastream.identifiers;

import com.ixrovia.datastream.Datasource;
import com.ixrovia.datastream.MeasureUnit;

/**
 * Defines basic data from connected sources
 */
public class RawValueIdentifier extends StreamIdentifier {

    /**
     * Type strings shared by the constants below; each constant's id is built from their values
     * when the class loads, so later changes to them leave existing ids untouched.
     */
    public static String SPEED = "speed";
    public static String TOTAL_DISTANCE = "distance";
    public static String FROM_START_DISTANCE = "from_distance";
    public static String ALTITUDE = "altitude";
    public static String ACCURACY = "accuracy";
    public static String LATITUDE = "latitude";
    public static String LONGITUDE = "longitude";
    public static String BEARING = "bearing";

    /**
     * GPS and OBD2 speeds share one type string, so the datasource name is what keeps
     * GPS_SPEED_KMH and OBD2_SPEED_KMH apart.
     */
    public static RawValueIdentifier GPS_SPEED_KMH = new RawValueIdentifier(Datasource.GPS, SPEED, MeasureUnit.KMH);
    public static RawValueIdentifier GPS_SPEED_MPH = new RawValueIdentifier(Datasource.GPS, SPEED, MeasureUnit.MPH);
    public static RawValueIdentifier GPS_SPEED_MS = new RawValueIdentifier(Datasource.GPS, SPEED, MeasureUnit.MS);

    public static RawValueIdentifier OBD2_SPEED_MS = new RawValueIdentifier(Datasource.OBD2, SPEED, MeasureUnit.MS);
    public static RawValueIdentifier OBD2_SPEED_KMH = new RawValueIdentifier(Datasource.OBD2, SPEED, MeasureUnit.KMH);
    public static RawValueIdentifier OBD2_SPEED_MPH = new RawValueIdentifier(Datasource.OBD2, SPEED, MeasureUnit.MPH);

    /**
     * TOTAL_DISTANCE is "distance" and FROM_START_DISTANCE is "from_distance", so total and
     * from-start ids differ in the type part.
     */
    public static RawValueIdentifier GPS_DISTANCE_M = new RawValueIdentifier(Datasource.GPS, TOTAL_DISTANCE, MeasureUnit.METER);
    public static RawValueIdentifier GPS_DISTANCE_KM = new RawValueIdentifier(Datasource.GPS, TOTAL_DISTANCE, MeasureUnit.KM);
    public static RawValueIdentifier GPS_DISTANCE_MILES = new RawValueIdentifier(Datasource.GPS, TOTAL_DISTANCE, MeasureUnit.MILE);

    /**
     * Shares the from-start type with the distance constants below; only the NANOSECOND unit text
     * sets its id apart.
     */
    public static RawValueIdentifier GPS_TIMESTAMP_WHEN_STOPPED = new RawValueIdentifier(Datasource.GPS, FROM_START_DISTANCE, MeasureUnit.NANOSECOND);
    public static RawValueIdentifier GPS_DISTANCE_FROM_0_M = new RawValueIdentifier(Datasource.GPS, FROM_START_DISTANCE, MeasureUnit.METER);
    public static RawValueIdentifier GPS_DISTANCE_FROM_0_KM = new RawValueIdentifier(Datasource.GPS, FROM_START_DISTANCE, MeasureUnit.KM);
    public static RawValueIdentifier GPS_DISTANCE_FROM_0_MILES = new RawValueIdentifier(Datasource.GPS, FROM_START_DISTANCE, MeasureUnit.MILE);

    public static RawValueIdentifier GPS_ALTITUDE_METER = new RawValueIdentifier(Datasource.GPS, ALTITUDE, MeasureUnit.METER);
    public static RawValueIdentifier GPS_ALTITUDE_FOOT = new RawValueIdentifier(Datasource.GPS, ALTITUDE, MeasureUnit.FOOT);
    public static RawValueIdentifier GPS_ACCURACY_METER = new RawValueIdentifier(Datasource.GPS, ACCURACY, MeasureUnit.METER);
    public static RawValueIdentifier GPS_ACCURACY_FOOT = new RawValueIdentifier(Datasource.GPS, ACCURACY, MeasureUnit.FOOT);
    public static RawValueIdentifier GPS_LATITUDE = new RawValueIdentifier(Datasource.GPS, LATITUDE, MeasureUnit.DEGREE);
    public static RawValueIdentifier GPS_LONGITUDE = new RawValueIdentifier(Datasource.GPS, LONGITUDE, MeasureUnit.DEGREE);
    public static RawValueIdentifier GPS_BEARING = new RawValueIdentifier(Datasource.GPS, BEARING, MeasureUnit.DEGREE);
    /**
     * The satellite counts pass their type strings directly instead of using the shared constants.
     */
    public static RawValueIdentifier GPS_VISIBLE_SATELLITES = new RawValueIdentifier(Datasource.GPS, "VISIBLE_SATELITES", MeasureUnit.COUNT);
    public static RawValueIdentifier GPS_USED_IN_FIX_SATELLITES = new RawValueIdentifier(Datasource.GPS, "USED_IN_FIX_SATELLITES", MeasureUnit.COUNT);

    /**
     * Leaves id and unit null for subclasses; equals and hashCode in StreamIdentifier accept a
     * null id.
     */
    protected RawValueIdentifier() {
        super();
    }

    public RawValueIdentifier(final Datasource datasource, final String type, final MeasureUnit measureUnit) {
        super(datasource.name() + " " + type, measureUnit);
    }
}

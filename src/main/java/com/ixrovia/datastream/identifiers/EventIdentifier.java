/*
 * Shared unitless event identifiers; equality compares only ids, so a new EventIdentifier with the
 * same id string equals these constants.
 */
package com.ixrovia.datastream.identifiers;

import com.ixrovia.datastream.MeasureUnit;

public class EventIdentifier extends StreamIdentifier {
    public static EventIdentifier DRAG_EVENT = new EventIdentifier("dragEvent");
    public static EventIdentifier SPRINT_EVENT = new EventIdentifier("sprintEvent");
    public static EventIdentifier EVENT = new EventIdentifier("Event");

    public EventIdentifier(String id) {
        super(id, MeasureUnit.NONE);
    }
}

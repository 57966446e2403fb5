/*
 * Unitless identifiers for OBD2 status text; postValue wraps a plain string in a StringValue and
 * posts it to the given DataStream under this identifier.
 */
package com.ixrovia.datastream.identifiers;

import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.MeasureUnit;
import com.ixrovia.datastream.values.StringValue;

public class OBD2StatusIdentifier extends StreamIdentifier {
    public static OBD2StatusIdentifier STATUS = new OBD2StatusIdentifier("STATUS");
    public static OBD2StatusIdentifier ELM327 = new OBD2StatusIdentifier("ELM327");

    public OBD2StatusIdentifier(String id) {
        super(id, MeasureUnit.NONE);
    }

    public void postValue(DataStream dataStream, String value) {
        dataStream.postValue(this, new StringValue(value));
    }

}

/*
 * Adds to the base widget a pair of speed streams, one per unit system, and the start and end
 * speeds that bound a sprint. getSpeedIdentifier picks the stream from the inherited imperial
 * flag.
 */
package com.ixrovia.accelerationlib.views;

import android.content.Context;

import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.identifiers.StreamIdentifier;
import com.ixrovia.datastream.values.DoubleValue;

public abstract class AbstractSprintWidget extends AbstractWidget {

    private final StreamIdentifier speedMetric, speedImperial;
    protected DoubleValue startSpeed, endSpeed;

    public AbstractSprintWidget(Context context, DataStream dataStream, StreamIdentifier speedMetric,
                                StreamIdentifier speedImperial) {
        super(context, dataStream);
        this.speedMetric = speedMetric;
        this.speedImperial = speedImperial;
    }

    protected StreamIdentifier getSpeedIdentifier() {
        return imperial ? speedImperial : speedMetric;
    }

    /**
     * Has to be called before drawing any view that reads these speeds.
     */
    public void setStartEndSpeed(DoubleValue startSpeed, DoubleValue endSpeed) {
        this.startSpeed = startSpeed;
        this.endSpeed = endSpeed;
    }

}

package com.ixrovia.datastream;

import android.os.SystemClock;

import com.ixrovia.datastream.identifiers.SprintIdentifier;
import com.ixrovia.datastream.identifiers.StreamIdentifier;
import com.ixrovia.datastream.identifiers.TimestampIdentifier;
import com.ixrovia.datastream.values.DoubleValue;
import com.ixrovia.datastream.values.LongValue;
import com.ixrovia.datastream.values.SprintValue;

/**
 * Snapshot built by sprintTime. Fields are set once there and not refreshed.
 */
public class SprintStats {
	private DoubleValue 	startSpeed;
	private DoubleValue 	endSpeed;
	private DataStream      dataStream;
	private StreamIdentifier streamIdentifier;
	private SprintState 	state = SprintState.NOT_STARTED;
	
	private DoubleValue time = new DoubleValue(0,MeasureUnit.SECOND);
	// how much the altitude has changed between startspeed and endspeed
	private DoubleValue altitudeDelta = new DoubleValue(0, MeasureUnit.METER);
	
	/**
	 * Progress between a start speed and an end speed.
	 * 0 - start speed not reached
	 * between 0 and 1 - startSpeed reached before endSpeed and endSpeed not reached
	 * 1 - if both start and end reached
	 * 
	 * @param 	startSpeed 			e.g. 0kmh
	 * @param 	endSpeed   			e.g. 100kmh
	 * @param 	dataStream 			the stream to get data from
	 * @param 	streamIdentifier    what stream are we getting the data from
	 * @return float - a progress between startSpeed to endSpeed, 1 = if endSpeed reached & 0 if not started
	 */
	public static float sprintProgress(DoubleValue startSpeed, DoubleValue endSpeed,DataStream dataStream, StreamIdentifier streamIdentifier ) {
		// current speed
		DoubleValue speedValue = dataStream.getDoubleValue(streamIdentifier);
		// timestamp at start speed
		LongValue startSpeedTimestamp = dataStream.getLongValue( TimestampIdentifier.atSpeed(startSpeed.getValue().intValue(),streamIdentifier));
		// timestamp at start speed + 1
		LongValue endSpeedTimestamp = dataStream.getLongValue( TimestampIdentifier.atSpeed(startSpeed.getValue().intValue()+1,streamIdentifier)); 
		// e.g. 0.0 to 100.0 km/h looks up sprint (0, 100).
		SprintValue sprintValue = dataStream.getSprintValue(SprintIdentifier.fromSpeed(startSpeed.getValue().intValue(), endSpeed.getValue().intValue(),streamIdentifier));
		
		if (startSpeedTimestamp != null && endSpeedTimestamp != null && speedValue != null && sprintValue == null) {
			// e.g. current 40 in a 0–100 sprint gives 0.4. Not clamped, so it can fall outside
			// 0..1. Equal start and end speeds divide by zero in double.
			return (float) ((speedValue.getValue() - startSpeed.getValue()) / (endSpeed.getValue() - startSpeed.getValue()));
		} else if (sprintValue != null) {
			// A stored sprint means finished, whatever the timestamps say.
			return 1;
		} else {
			return 0;
		}
	}
	
	public static SprintStats sprintTime(DoubleValue startSpeed, DoubleValue endSpeed,DataStream dataStream, StreamIdentifier streamIdentifier ) {
		
		LongValue startSpeedTimestamp = dataStream.getLongValue( TimestampIdentifier.atSpeed(startSpeed.getValue().intValue(),streamIdentifier));
		LongValue endSpeedTimestamp = dataStream.getLongValue( TimestampIdentifier.atSpeed(startSpeed.getValue().intValue()+1,streamIdentifier)); 
		SprintValue sprintValue = dataStream.getSprintValue(SprintIdentifier.fromSpeed(startSpeed.getValue().intValue(), endSpeed.getValue().intValue(),streamIdentifier));
		DoubleValue sprintTime =new DoubleValue(0,MeasureUnit.SECOND);
		DoubleValue altitudeDelta = new DoubleValue(0, MeasureUnit.METER);
		SprintState state = SprintState.NOT_STARTED;
		
		// Both this and the next check yield NOT_STARTED. Only the cases below change the state.
		if (startSpeedTimestamp == null) {
			state = SprintState.NOT_STARTED;
		}
		
		if (startSpeedTimestamp != null && endSpeedTimestamp == null ) {
			state = SprintState.NOT_STARTED;
		}

		if (startSpeedTimestamp != null && endSpeedTimestamp != null && sprintValue == null) {
			state = SprintState.RUNNING;
			// Start timestamps must be SystemClock nanoseconds since boot, e.g. a 2500000000 ns
			// gap gives 2.5 s.
			sprintTime = new DoubleValue( (SystemClock.elapsedRealtimeNanos()-startSpeedTimestamp.getValue()) / 1000000000D, MeasureUnit.SECOND);
		}

		// FINISHED also needs both timestamps. A stored sprint without them stays NOT_STARTED
		// here, while sprintProgress returns 1.
		if (startSpeedTimestamp != null && endSpeedTimestamp != null && sprintValue != null ) {
			state = SprintState.FINISHED;
			sprintTime = sprintValue.getTimeAsValue(); 
			altitudeDelta = sprintValue.getAltitude();
		}
		
		SprintStats sprint = new SprintStats();
		
		sprint.startSpeed = startSpeed;
		sprint.endSpeed   = endSpeed;
		sprint.dataStream = dataStream;
		sprint.streamIdentifier = streamIdentifier;
		
		sprint.state = state;
		sprint.time = sprintTime;
		sprint.altitudeDelta = altitudeDelta;
		
		return sprint;
	}

	/**
	 * Return the altitude delta between start speed and end speed
	 * or meter
	 * @return altitude delta
	 */
	public DoubleValue getAltitudeDelta() {
		return altitudeDelta;
	}

	public DataStream getDataStream() {
		return dataStream;
	}
	public DoubleValue getEndSpeed() {
		return endSpeed;
	}
	public DoubleValue getStartSpeed() {
		return startSpeed;
	}
	
	public SprintState getState() {
		return state;
	}
	public StreamIdentifier getStreamIdentifier() {
		return streamIdentifier;
	}
	
	/**
	 * Zero seconds while NOT_STARTED.
	 */
	public DoubleValue getTime() {
		return time;
	}
}

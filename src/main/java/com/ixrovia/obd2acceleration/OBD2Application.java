/*
 * Creates one application-wide Bluetooth OBD-II stream at startup and feeds it into the inherited
 * data stream. It then registers three trackers on that stream: sprints on km/h speed with
 * altitude in meters, sprints on mph speed with altitude in feet, and drag runs on m/s speed with
 * altitude in meters. Activities reach the stream through getOBD2Stream, which returns null until
 * onCreate has run.
 */
package com.ixrovia.obd2acceleration;

import com.ixrovia.accelerationlib.AbstractAccelerationApplication;
import com.ixrovia.datastream.tracking.DragTracker;
import com.ixrovia.datastream.tracking.SprintTracker;
import com.ixrovia.datastream.identifiers.RawValueIdentifier;
import com.ixrovia.obd2stream.BluetoothObd2Stream;
import com.ixrovia.obd2stream.PidIdentifier;

public class OBD2Application extends AbstractAccelerationApplication {

   private BluetoothObd2Stream stream;

   public BluetoothObd2Stream getOBD2Stream(){
      return stream;
   }

   @Override
   protected String getTAG() {
      return "OBD2Acceleration";
   }

   @Override
   protected String getStateFileName() {
      return "state_obd3.txt";
   }

   @Override
   public void onCreate() {
      super.onCreate();

      stream = new BluetoothObd2Stream();
      stream.start(getDatastream());
      getDatastream().registerStreamProcessor(new SprintTracker(PidIdentifier.speedKmh, RawValueIdentifier.GPS_ALTITUDE_METER));
      getDatastream().registerStreamProcessor(new SprintTracker(PidIdentifier.speedMph, RawValueIdentifier.GPS_ALTITUDE_FOOT));
      getDatastream().registerStreamProcessor(new DragTracker(RawValueIdentifier.OBD2_SPEED_MS, RawValueIdentifier.GPS_ALTITUDE_METER));
   }
}

/*
 * Turns Android sensor callbacks into orientation angles and a g-force ratio that it posts to a
 * DataStream. start stores the stream, looks up the accelerometer, magnetic-field and
 * rotation-vector sensors, logs every sensor on the device and registers this object as their
 * listener; stop unregisters it. Each callback stores the latest values for its sensor type in
 * fields shared across calls, then posts both derived readings from whatever is stored. start must
 * therefore run before any event arrives and before stop.
 */
package com.ixrovia.datastream.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.Stream;
import com.ixrovia.datastream.identifiers.SensorEventIdentifier;

import java.util.List;

public class AccelerometerStream implements SensorEventListener, Stream {

    public static String TAG = "accelerationStream";

    private DataStream datastream;

    private SensorManager mSensorManager;
    private Sensor accelerometer;
    private Sensor magneticField;
    private Sensor rotationSensor;

    /**
     * These begin as zero arrays, so callbacks that arrive before the matching sensor has reported
     * post an orientation of 0 degrees and a g-force of 0.
     */
    private float[] rotation = new float[3];
    private float[] mGravity = new float[3];
    private float[] mGeomagnetic = new float[]{0f, 0f, 1f};

    private Context context;

    public AccelerometerStream(Context context) {
        this.context = context;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Each branch keeps the event's values array itself as the latest reading for that sensor
        // type.
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            rotation = event.values;
        }

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            mGravity = event.values;
        }

        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            mGeomagnetic = event.values;
        }

        // Both posts below run on every event, whichever sensor fired, using the latest stored
        // arrays.
        float[] orientation;
        if (rotation != null) {
            float[] R = new float[9];
            SensorManager.getRotationMatrixFromVector(R, rotation);
            orientation = new float[3];
            SensorManager.getOrientation(R, orientation);
            // getOrientation yields azimuth, pitch and roll in radians; after conversion a roll of
            // π/2 is posted as 90.
            orientation[0] = (float) Math.toDegrees(orientation[0]);
            orientation[1] = (float) Math.toDegrees(orientation[1]);
            orientation[2] = (float) Math.toDegrees(orientation[2]);
            datastream.postSensorEvent(SensorEventIdentifier.ORIENTATION, orientation);

        }

        if (mGravity != null) {

            float x = mGravity[0];
            float y = mGravity[1];
            float z = mGravity[2];

            // Magnitude of the acceleration vector, divided by standard gravity below: a device at
            // rest reading (0, 0, 9.81) m/s² posts 1.0.
            double gForce = Math.sqrt(x * x + y * y + z * z);

            float value = (float) gForce / 9.81F;
            datastream.postSensorEvent(SensorEventIdentifier.SIMPLE_G_FORCE, new float[]{value});


        }
    }


    @Override
    public void start(DataStream datastream) {

        this.datastream = datastream;
        mSensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magneticField = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        rotationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

        List<Sensor> deviceSensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);

        for (Sensor s : deviceSensors) {
            Log.i(TAG, s.getName() + " " + s.getType());
        }


        // The rotation vector is registered on its own, at the faster UI rate, whether or not the
        // other two sensors exist.
        if (rotationSensor != null) {
            mSensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_UI);
        }


        // Magnetic field and accelerometer are registered only as a pair; if either is missing,
        // neither is, and only the rotation vector, if present, produces callbacks.
        if (magneticField != null && accelerometer != null) {
            Log.i(TAG, magneticField.toString());
            mSensorManager.registerListener(this, magneticField, SensorManager.SENSOR_DELAY_NORMAL);
            mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            Log.e(TAG, "Some sensors are not present");
        }
    }

    @Override
    public void stop() {
        // Needs mSensorManager from start; removes this listener from every sensor registered
        // there.
        mSensorManager.unregisterListener(this);
    }

}

/*
 * Feeds accelerometer and rotation-vector events through Robolectric's sensor manager into an
 * AccelerometerStream. It checks the g-force and orientation that the stream posts. A magnetic
 * field sensor is registered as well, so all three sensor types exist before the stream is
 * registered.
 */
package com.ixrovia.datastream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.ixrovia.datastream.identifiers.SensorEventIdentifier;
import com.ixrovia.datastream.sensors.AccelerometerStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class SensorTest {

    @Test
    public void accelerometerGivesGForceAndRotationGivesOrientation() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(sensorManager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        sensors.addSensor(accelerometer);
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        sensors.addSensor(rotation);
        DataStream dataStream = new DataStream();
        dataStream.registerStream("sensors", new AccelerometerStream(RuntimeEnvironment.getApplication()));

        // 19.62 m/s² straight along z is twice 9.81, so the first g-force value is 2.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 19.62f}).build(), accelerometer);
        assertEquals(2.0, dataStream.getSensorEvent(SensorEventIdentifier.SIMPLE_G_FORCE).getValues()[0], 1e-6);

        // a quarter turn about the vertical axis
        float half = (float) Math.sin(Math.PI / 4);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, new float[]{0, 0, half}).build(), rotation);
        assertArrayEquals(new float[]{-90, 0, 0}, dataStream.getSensorEvent(SensorEventIdentifier.ORIENTATION).getValues(), 1e-3f);
        // The rotation event leaves the last g-force value unchanged.
        assertEquals(2.0, dataStream.getSensorEvent(SensorEventIdentifier.SIMPLE_G_FORCE).getValues()[0], 1e-6);
    }
}

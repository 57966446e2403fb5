// Stand-in (stubs/): the phone's Bluetooth link to the ELM327 stand-in; not part of the app.
package com.ixrovia.stubs;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.util.UUID;

/**
 * Stand-in for the phone's Bluetooth stack: each RFCOMM socket that the app opens to a bonded
 * device is linked to a new ELM327 stand-in driving the current Drive.
 */
@Implements(BluetoothDevice.class)
public class ShadowElmDevice extends ShadowBluetoothDevice {
    public static Drive drive;

    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) {
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        ShadowBluetoothSocket pipes = Shadow.extract(socket);
        new Elm327(drive, socket, pipes.getOutputStreamSink(), pipes.getInputStreamFeeder()).start();
        return socket;
    }
}

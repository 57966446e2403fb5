package com.ixrovia.obd2acceleration;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.ixrovia.accelerationlib.utils.PreferencesHelper;

import java.util.Set;

/**
 * Looks up the OBD2 adapter chosen earlier, matching bonded devices by saved name only.
 */
public class AlreadySelectedDevice {
    public static BluetoothDevice selectedDevice(Context context) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            // Device does not support Bluetooth
            return null;
        }

        // Get a set of currently paired devices
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        // we select the paired device whose name was saved in preferences
        PreferencesHelper preferences = new PreferencesHelper(context);
        // Returns null when no name is saved, Bluetooth is absent or no bonded device matches;
        // with duplicate names the first one iterated wins.
        String previous = preferences.getObdBluetoothName();
        if (previous==null){
            return null;
        }
        for (BluetoothDevice device : pairedDevices) {
            if (previous.equals(device.getName())) {
                return device;
            }
        }
        return null;
    }
}

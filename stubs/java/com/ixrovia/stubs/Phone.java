// Stand-in (stubs/): the phone around the app under Robolectric; not part of the app.
package com.ixrovia.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.Collections;

/**
 * Stand-in for the phone around the app under Robolectric, doing the host's part and no more: its
 * Bluetooth adapter holds the ELM327 stand-in as a bonded device, its media player knows the
 * app's sound, a shown window gets focus once laid out, and its display draws the window about
 * 20 times a second while the main looper runs.
 */
public class Phone {
    public static final String ADAPTER = "OBDII";

    public static BluetoothDevice bondElm327(Drive drive) {
        ShadowElmDevice.drive = drive;
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:1D:A5:68:98:8B");
        shadowOf(device).setName(ADAPTER);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        return device;
    }

    public static void knowSound(Context context, int sound) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + sound),
                new ShadowMediaPlayer.MediaInfo(250, 0));
    }

    public static <T extends Activity> ActivityController<T> show(Class<T> activityClass) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Runs the main looper's due work, then draws the window as the display would. */
    public static Bitmap frame(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void savePng(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Shows the activity for the given real time, writing a screen PNG a second into screens. */
    public static void run(Activity activity, double seconds, File screens) throws InterruptedException {
        long start = System.currentTimeMillis();
        long nextScreen = start;
        while (System.currentTimeMillis() - start < seconds * 1000) {
            Bitmap bitmap = frame(activity);
            if (screens != null && System.currentTimeMillis() >= nextScreen) {
                savePng(bitmap, new File(screens, String.format("screen-%03d.png", (nextScreen - start) / 1000)));
                nextScreen += 1000;
            }
            Thread.sleep(50);
        }
    }
}

/*
 * Main screen of the acceleration app, built in code around a RelativeLayout. It holds two speed
 * widgets, and tapping the visible one cycles to the next and saves the choice in preferences. It
 * also holds a connection indicator and a settings button that opens a menu for history, settings,
 * and choosing or dropping the Bluetooth adapter. A "save" listener on the application's data
 * stream stores each finished sprint or drag result and can play a sound. A background thread
 * redraws the visible widget and updates the connection progress every 50 ms until onDestroy
 * interrupts it.
 */
package com.ixrovia.obd2acceleration;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixrovia.accelerationlib.AbstractAccelerationApplication;
import com.ixrovia.accelerationlib.ObdHistoryActivity;
import com.ixrovia.accelerationlib.utils.DipConverter;
import com.ixrovia.accelerationlib.utils.PreferencesHelper;
import com.ixrovia.accelerationlib.views.AbstractSprintWidget;
import com.ixrovia.accelerationlib.views.AbstractWidget;
import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.MeasureUnit;
import com.ixrovia.datastream.identifiers.StreamIdentifier;
import com.ixrovia.datastream.listeners.DataStreamEventListener;
import com.ixrovia.datastream.values.DragValue;
import com.ixrovia.datastream.values.SprintValue;
import com.ixrovia.datastream.values.Value;
import com.ixrovia.obd2acceleration.views.AnalogObdSprintWidget;
import com.ixrovia.obd2acceleration.views.DigitalObdSprintWidget;
import com.ixrovia.obd2stream.BluetoothObd2Stream;
import com.ixrovia.uicomponents.connection.ConnectionView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class acceleration_run extends Activity {

    /**
     * Log tag shared by the error logs in this activity.
     */
    protected static String TAG = "acceleration";

    private RelativeLayout root = null;
    private Button settingsButton = null;
    private ConnectionView connectionView = null;
    private Button obd2 = null;

    /**
     * Set true in onResume and false in onPause.
     */
    private boolean isRunning = false;
    private Handler handler;
    private Runnable runnable;
    private DipConverter converter;
    private ExecutorService updateExecutor;
    private PreferencesHelper preferences;

    private MediaPlayer mp = null;

    /**
     * Filled once in onCreate. The list order fixes each widget's index, which is stored as the
     * selected view preference.
     */
    private List<AbstractWidget> accelerationViews = new ArrayList<AbstractWidget>();
    /**
     * Index into accelerationViews of the visible widget. The update thread reads it while taps on
     * the UI thread change it.
     */
    private int selectedView = 0;

    /**
     * Clears the saved adapter name so that AlreadySelectedDevice finds nothing on the next start,
     * then detaches the device from the shared stream.
     */
    protected void disconnect(final OBD2Application application) throws IOException {
        PreferencesHelper preferences = new PreferencesHelper(this);
        preferences.setObdBluetoothName(null);
        final BluetoothObd2Stream bluetoothStream = application.getOBD2Stream();
        bluetoothStream.setDevice(null);
    }

    /**
     * A convenience method that returns the application, with the correct casting.
     *
     * @return the application
     */
    public AbstractAccelerationApplication getGpsApplication() {
        return (AbstractAccelerationApplication) getApplication();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final OBD2Application application = (OBD2Application) getApplication();
        final DataStream datastream = application.getDatastream();

        mp = MediaPlayer.create(acceleration_run.this, R.raw.sprint_end_sound);

        // The listener is registered under the key "save", which onDestroy uses to remove it. Only
        // finished SprintValue or DragValue results are saved, so values that are still in
        // progress and other kinds of value are ignored.
        datastream.registerListener("save", new DataStreamEventListener() {
            @Override
            public void handleNewValue(StreamIdentifier identifier, Value value, boolean finished) {
                // here we save the value if it is a sprint result & playsound if needed
                if (finished && value!= null && ((value instanceof SprintValue) || (value instanceof DragValue))){
                    PreferencesHelper preferences = new PreferencesHelper(getApplicationContext());
                    // The preference is read on each result, so a change made in settings applies
                    // to the next run without restarting.
                    if (preferences.getPlaySound()){
                        mp.start();
                    }
                    // The result is saved first and then the state, both through the application.
                    getGpsApplication().postSaveAcceleration(value);
                    getGpsApplication().postSaveState();
                }
            }
        });

        // connect to the bluetooth device saved in preferences, if any
        final BluetoothDevice bindDevice = AlreadySelectedDevice.selectedDevice(this);
        if (bindDevice != null) {
            try {
                // The stream belongs to the application and outlives this activity. When it is
                // recreated, for example on rotation, an existing connection is left alone and not
                // reset to the same device.
                if (!application.getOBD2Stream().isConnected()) {
                    application.getOBD2Stream().setDevice(bindDevice);
                }
            } catch (IOException e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }

        // keep the screen on & no title
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must come before setContentView, which is called at the end of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // make tha relative layout that we will use as widget selector
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        root = new RelativeLayout(this);
        root.setLayoutParams(layoutParams);

        // initialize dip converter so that we can have correctly measured spaces in graphics
        converter = new DipConverter(getResources());

        // loop forever and repaint widget & connectionView so that we update graphics as fast as possible
        handler = new Handler();
        preferences = new PreferencesHelper(this);

        // A single thread runs the redraw loop below, and shutdownNow in onDestroy interrupts its
        // sleep to end it.
        updateExecutor = Executors.newSingleThreadExecutor();
        updateExecutor.submit(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    // The bounds check covers the short time before the widgets are added later in
                    // onCreate. postInvalidate is used because this code runs off the UI thread.
                    if (accelerationViews.size() > selectedView && accelerationViews.get(selectedView) != null) {
                        accelerationViews.get(selectedView).postInvalidate();
                    }
                    // connectionView is assigned later in onCreate. The posted task can only run
                    // after onCreate returns, because onCreate itself runs on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (application != null && application.getOBD2Stream() != null) {
                                connectionView.setProgress(application.getOBD2Stream().getConnectionState());
                            } else {
                                connectionView.setProgress(0);
                            }
                        }
                    });
                    try {
                        // A 50 ms pause gives about 20 redraws and connection updates per second.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // the executor was shut down, stop updating
                        return;
                    }
                }
            }
        });


       // Get background drawable from resources.
       final BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.background_3_small);
       // Tile both the x-axis and the y-axis.
       drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
       // Set the drawable as the root's background.

       root.setBackground(drawable);

        accelerationViews.add(new DigitalObdSprintWidget(this,datastream));
        accelerationViews.add(new AnalogObdSprintWidget(this,datastream));

        boolean viewSelected = false;

        // The saved index may be out of range for this list. In that case no widget matches in the
        // loop below, and the fallback shows index 0.
        selectedView = preferences.getSelectedView();

        for (int i = 0; i < accelerationViews.size(); i++){
            // The same listener is attached to every widget. For example, with two widgets and
            // selectedView 1, a tap hides widget 1 and shows (1 + 1) % 2 = 0.
            accelerationViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    accelerationViews.get(selectedView).setVisibility(View.INVISIBLE);
                    selectedView = (selectedView + 1) % accelerationViews.size();
                    accelerationViews.get(selectedView).setVisibility(View.VISIBLE);
                    // set the view and save as preference for next startup
                    preferences.setSelectedView(selectedView);
                }
            });
            // Every widget is added to the layout, but only the selected one is made visible.
            root.addView(accelerationViews.get(i));
            if (i == selectedView){
                accelerationViews.get(i).setVisibility(View.VISIBLE);
                viewSelected = true;
            } else {
                accelerationViews.get(i).setVisibility(View.INVISIBLE);
            }
        }

        // if no widgets were selected, just select the first one from the list
        if (!viewSelected){
            // A stored index of 5 with two widgets, for example, ends up here and resets to 0. The
            // reset is not written back to preferences.
            accelerationViews.get(0).setVisibility(View.VISIBLE);
            selectedView = 0;
        }

        // add the connection widget
        connectionView = new ConnectionView(this);

        // Add the settings button
        settingsButton = new Button(this);
        settingsButton.setBackgroundResource(R.drawable.settings);

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // now we show the alert box
                String values[];
                // The device is read at click time, so the third menu entry offers selection when
                // no adapter is set and offers disconnection when one is.
                final BluetoothDevice bindDevice = application.getOBD2Stream().getDevice();
                if (bindDevice == null) {
                    values = new String[]{
                            "History",
                            "Settings", "Select ELM327 bluetooth adapter"
                    };
                } else {
                    values = new String[]{
                            "History",
                            "Settings", " Disconnect " + bindDevice.getName()
                    };
                }

                AlertDialog.Builder alert = new AlertDialog.Builder(acceleration_run.this);
                alert.setTitle("Menu").setItems(values, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // The checks on which follow the order of the values array: 0 is History,
                        // 1 is Settings, 2 is the adapter entry.
                        if (which == 0) {
                            Intent ii = new Intent(acceleration_run.this, ObdHistoryActivity.class);
                            startActivity(ii);
                        }
                        if (which == 1) {
                            Intent ii = new Intent(acceleration_run.this, SettingsPreferenceActivity.class);
                            startActivity(ii);
                        }
                        if (which == 2) {
                            if (bindDevice == null) {
                                selectBluetoothDevice(application);
                            } else {
                                try {
                                    // bindDevice is the device captured when the menu was built,
                                    // not one read again when the item is clicked.
                                    disconnect(application);
                                } catch (IOException e) {
                                    Log.e(TAG, e.getLocalizedMessage(), e);
                                }
                            }
                        }
                    }
                });
                alert.create().show();

           }

        });

        root.addView(settingsButton);
        root.addView(connectionView);

        // set the root to invisible until everything is measured
        root.setVisibility(View.INVISIBLE);
        setContentView(root);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_acceleration_run, menu);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_acceleration_run, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stream outlives this screen: its results no longer reach the released player.
        ((OBD2Application) getApplication()).getDatastream().unregisterListener("save");
        mp.release();
        updateExecutor.shutdownNow();
        runnable = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The callback is removed and the running flag is cleared before the application state is
        // saved.
        handler.removeCallbacks(runnable);
        this.isRunning = false;
        getGpsApplication().postSaveState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The widget settings below are read again on each resume, so changes made in
        // SettingsPreferenceActivity apply when the user comes back.
        handler.postDelayed(runnable, 0);
        this.isRunning = true;
        final PreferencesHelper preferences = new PreferencesHelper(getApplicationContext());
        // see if we must adjust start/end from widgets if changed from settings
        for (AbstractWidget av : accelerationViews) {
            // Only KMH and MPH change the imperial flag. Any other unit leaves each widget's
            // current setting as it is.
            if (preferences.getSpeedMeasureUnit().equals(MeasureUnit.KMH)){
                av.setImperial(false);
            }
            if (preferences.getSpeedMeasureUnit().equals(MeasureUnit.MPH)){
                av.setImperial(true);
            }
            // Start and end speeds only apply to sprint widgets. Other widgets only get the unit
            // change.
            if (av instanceof AbstractSprintWidget){
                AbstractSprintWidget asw = (AbstractSprintWidget) av;
                asw.setStartEndSpeed(preferences.getStartSpeed(), preferences.getEndSpeed());
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        root.setVisibility(View.VISIBLE);

        // The widgets are made square using the smaller side of the root and centered. For
        // example, a 1080x1920 portrait root gives size 1080, leftMargin 540 - 540 = 0 and
        // topMargin 960 - 540 = 420.
        int containerHeight = root.getHeight();
        int containerWidth = root.getWidth();
        int size = 0;

        if (containerHeight > containerWidth) {
            size = containerWidth;
        } else {
            size = containerHeight;
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.leftMargin = containerWidth / 2 - size / 2;
        lp.topMargin = containerHeight / 2 - size / 2;
        // All widgets share the same LayoutParams object, so they are stacked at the same square
        // position.
        for (View av: accelerationViews){
            av.setLayoutParams(lp);
        }

        // Each box is 38 units on a side, converted through the DipConverter.
        RelativeLayout.LayoutParams lo = new RelativeLayout.LayoutParams(converter.cp(38), converter.cp(38));
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(converter.cp(38), converter.cp(38));
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(converter.cp(38), converter.cp(38));

        // In landscape, the settings button sits near the right edge and the connection view sits
        // 60 units below it. In portrait, both sit along the top-left edge, with the connection
        // view 60 units to the right.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lo.leftMargin = root.getWidth() - converter.cp(86);
            lo.topMargin = converter.cp(22);
            lp2.leftMargin = root.getWidth() - converter.cp(86);
            lp2.topMargin = lo.topMargin + converter.cp(60);
            lp3.leftMargin = root.getWidth() - converter.cp(86);
            lp3.topMargin = lp2.topMargin + converter.cp(86);

        } else {
            lo.leftMargin = converter.cp(22);
            lo.topMargin = converter.cp(22);
            lp2.leftMargin = lo.leftMargin + converter.cp(60);
            lp2.topMargin = converter.cp(22);
            lp3.leftMargin = lp2.leftMargin + converter.cp(60);
            lp3.topMargin = converter.cp(22);
        }

        settingsButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        settingsButton.setTextColor(Color.WHITE);
        settingsButton.setLayoutParams(lo);

        connectionView.setLayoutParams(lp2);
    }

    /**
     * Lists the paired devices in a dialog. The chosen device is applied later in the click
     * callback, not through the value this method returns.
     */
    public BluetoothDevice selectBluetoothDevice(final OBD2Application application) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            // Device does not support Bluetooth
            return null;
        }
        final BluetoothDevice bluetoothDevices[];
        final String items[];
        // Get a set of currently paired devices
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        // Both arrays are filled in one pass over the paired set, so index which in the dialog
        // refers to the same device in both. An empty paired set gives an empty list.
        items = new String[pairedDevices.size()];
        bluetoothDevices = new BluetoothDevice[pairedDevices.size()];
        // If there are paired devices, add each one to the list
        int count = 0;
        for (BluetoothDevice device : pairedDevices) {
            Log.e(TAG, device.toString());
            // Each entry shows the name followed by the address in parentheses, so paired devices
            // with the same name can still be told apart.
            items[count] = device.getName() + " (" + device.getAddress()
                    + ")";
            bluetoothDevices[count] = device;
            count++;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Select bluetooth device");
        builder.setItems(items,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        try {
                            // setDevice runs before the name is saved. If it throws, the catch is
                            // reached first and no name is stored for the next start.
                            application.getOBD2Stream()
                                    .setDevice(bluetoothDevices[which]);
                            // SAVE current selection in preferences.
                            new PreferencesHelper(acceleration_run.this).setObdBluetoothName(bluetoothDevices[which].getName());
                        } catch (IOException e) {
                            Log.e("AccelerationRun", e.toString(), e);
                        }
                    }
                });
        builder.create().show();
        return null;
    }
}

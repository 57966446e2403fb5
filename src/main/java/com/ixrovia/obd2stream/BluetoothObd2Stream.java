/*
 * Keeps an ELM327 adapter session running over a Bluetooth RFCOMM socket and feeds the PID values
 * it reads into a DataStream. start stores the stream, sets running and launches run on a new
 * thread. run sleeps with a growing delay and then calls connect, which opens the socket and
 * passes a CmdExecutor over its streams to initAdapter. initAdapter checks each AT reply in turn
 * and then enters pollPids, which loops until running is false. Other threads read the socket,
 * device and lastResponseTime through isConnected, isResponsive, getConnectionState and setDevice.
 */
package com.ixrovia.obd2stream;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.Stream;
import com.ixrovia.datastream.identifiers.OBD2StatusIdentifier;
import com.ixrovia.datastream.values.StringValue;
import com.ixrovia.obd2stream.obd2cmd.ATCmd;
import com.ixrovia.obd2stream.obd2cmd.ATResponse;
import com.ixrovia.obd2stream.obd2cmd.CmdExecutor;
import com.ixrovia.obd2stream.obd2cmd.ParseException;
import com.ixrovia.obd2stream.obd2cmd.PidCmd;
import com.ixrovia.obd2stream.obd2cmd.PidResponse;
import com.ixrovia.obd2stream.obd2cmd.ResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Runs an ELM327 adapter session on its own thread: connect, initialise, then poll requested PIDs,
 * retrying after any checked failure but an interruption.
 */
public class BluetoothObd2Stream implements Stream, Runnable {
    private BluetoothDevice device;
    private BluetoothSocket socket;
    private DataStream dataStream;
    private Thread thread;
    /**
     * Cleared by stop and read by the loops in run and pollPids; volatile so that the polling
     * thread sees the change.
     */
    private volatile boolean running;
    /**
     * Service record UUID passed to createInsecureRfcommSocketToServiceRecord for each new socket.
     */
    private UUID serviceUuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    /**
     * Epoch millis of the last PID reply; it stays 0 until the first reply, so isResponsive is
     * false before then.
     */
    private long lastResponseTime = 0;

    /**
     * Returns normally when device is null or once stop() ends the pollPids loop; otherwise this
     * exits by exception.
     */
    private void connect(BluetoothDevice device) throws EvaluationException, ParseException, ResponseException, IOException, InterruptedException {
        if (device == null) return;

        postStatus("Creating socket " + device.getName());
        postElmStatus("-/-");

        // On a retry the previous session's socket is still open, so it is closed before a new one
        // replaces it.
        if (socket != null) socket.close();

        socket = device.createInsecureRfcommSocketToServiceRecord(serviceUuid);
        socket.connect();

        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        // Failing here goes through the same catch in run as a failed connect, so the next attempt
        // waits longer.
        if ((in == null) || (out == null)) {
            throw new IOException(" Can't connect ... " + device.getName());
        }
        initAdapter(new CmdExecutor(in, out));
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Closing the socket makes the running session's next socket call throw IOException; run
     * catches it and reconnects using the new device field.
     */
    public void setDevice(BluetoothDevice device) throws IOException {
        this.device = device;
        if (socket != null) {
            socket.close();
        }
    }

    /**
     * Any reply that does not match throws a ResponseException, which ends this session and sends
     * run back to its retry delay.
     */
    public void initAdapter(CmdExecutor executor) throws EvaluationException, ParseException, ResponseException, IOException, InterruptedException {
        postStatus("Resetting");
        ATResponse atResponse1 = executor.execute(ATCmd.ATZ_reset);
        if (!atResponse1.toString().contains("ELM327")) {
            throw new ResponseException("ELM327", atResponse1.toString());
        }
        // Read once: setDevice(null) may clear the field from another thread.
        BluetoothDevice device = this.device;
        postElmStatus(atResponse1.toString() + " <-> " + (device == null ? null : device.getName()));

        postStatus("Echo off");
        ATResponse atResponse2 = executor.execute(ATCmd.ATE0_echo_off);
        if (!atResponse2.toString().contains("OK")) {
            throw new ResponseException("OK", atResponse2.toString());
        }
        postStatus("Setting auto protocol");
        ATResponse atResponse3 = executor.execute(ATCmd.ATSP0_auto);
        // Unlike the echo check, which accepts any reply containing "OK", this one needs the reply
        // to be exactly "OK".
        if (!atResponse3.toString().equals("OK")) {
            throw new ResponseException("OK", atResponse3.toString());
        }
        ATResponse atResponse4 = executor.execute(ATCmd.ATDP);
        // With automatic protocol selection set, the protocol description is expected to begin
        // with "AUTO".
        if (!atResponse4.toString().startsWith("AUTO")) {
            throw new ResponseException("AUTO", atResponse4.toString());
        }

        ATResponse atResponse5 = executor.execute(ATCmd.ATH0_display_headers_off);
        if (atResponse5.toString().equals("OK")) {
            // The reply to this request is discarded; it is sent once before polling starts.
            executor.execute(new ATCmd("0100"));
            // pollPids returns only after running turns false, so connect returns normally only
            // after stop.
            pollPids(executor);
        } else {
            throw new ResponseException("OK", atResponse5.toString());
        }
    }

    /**
     * A null becomes the empty string, because run posts getLocalizedMessage results, which can be
     * null.
     */
    protected void postStatus(String s) {
        if (s == null) {
            postStatus("");
        } else {
            this.dataStream.postValue(OBD2StatusIdentifier.STATUS, new StringValue(s));
        }
    }

    /**
     * 0 means no device is chosen, 1 a device but no connected socket, 2 connected with no PID
     * reply in the last second, and 3 connected and responsive.
     */
    public int getConnectionState() {
        if (getDevice() == null) {
            return 0;
        }
        if (!isConnected()) {
            return 1;
        }
        if (isResponsive()) {
            return 3;
        }
        return 2;
    }

    public void pollPids(CmdExecutor executor) throws EvaluationException, ParseException, IOException, InterruptedException {
        // do-while makes at least one pass over the requested PIDs even if stop has already
        // cleared running.
        do {
            List<PidIdentifier> recentlyRequested = dataStream.getRecentlyRequested(PidIdentifier.class);
            // Poll the vehicle speed when nothing has been requested
            if (recentlyRequested.size() == 0) {
                // Speed in km/h is the PID polled when the stream lists no recent requests.
                recentlyRequested.add(PidIdentifier.speedKmh);
            }
            Iterator<PidIdentifier> iterator = recentlyRequested.iterator();
            while (iterator.hasNext()) {
                PidIdentifier pidIdentifier = iterator.next();

                PidResponse pidResponse = executor.execute(new PidCmd(pidIdentifier));
                // Updated after every reply, even one with no value, so isResponsive measures
                // adapter traffic rather than posted values.
                lastResponseTime = System.currentTimeMillis();
                if (pidResponse.getPidValue() != null) {
                    dataStream.postValue(pidIdentifier, pidResponse.getPidValue());
                    postStatus(new String(pidResponse.getPidValue().getRawResponse()) + " " + pidResponse.executionTime() + " ms ");
                }
            }
        } while (running);
    }

    protected void postElmStatus(String s) {
        this.dataStream.postValue(OBD2StatusIdentifier.ELM327, new StringValue(s));
    }

    public boolean isResponsive()
    {
        // Example: a reply 1000 ms ago still counts as responsive, while one 1001 ms ago does not.
        return ((System.currentTimeMillis() - this.lastResponseTime) <= 1000);
    }

    public boolean isConnected()
    {
        return ((this.socket != null) && (this.socket.isConnected()));
    }

    @Override
    public void run() {
        // The delay before each connect attempt doubles and is capped at 1024 ms, so repeated
        // failures wait 128, 256, 512, 1024, 1024 ms.
        int sleepMls = 128;
        do {
            try {
                if (this.device == null) {
                    postStatus("Select bluetooth device");
                    postElmStatus("-/-");
                    Thread.sleep(1000);
                } else {
                    postStatus("Sleeping " + sleepMls + " ms");
                    Thread.sleep(sleepMls);
                    // It is doubled before connect, so a failure keeps the larger value, and only
                    // a normal return from connect resets it to 128.
                    sleepMls *= 2;
                    sleepMls = Math.min(sleepMls, 1024);
                    connect(this.device);
                    sleepMls = 128;
                }
            } catch (ParseException e) {
                postStatus(e.getLocalizedMessage());
                Log.e("OBD2Stream", e.getLocalizedMessage(), e);
            } catch (ResponseException e) {
                postStatus(e.getLocalizedMessage());
                Log.e("OBD2Stream", e.getLocalizedMessage(), e);
            } catch (EvaluationException e) {
                postStatus(e.getLocalizedMessage());
                Log.e("OBD2Stream", e.getLocalizedMessage(), e);
            } catch (IOException e) {
                postStatus(e.getLocalizedMessage());
                Log.e("OBD2Stream", e.getLocalizedMessage(), e);
            } catch (InterruptedException e) {
                postStatus(e.getLocalizedMessage());
                Log.e("OBD2Stream", e.getLocalizedMessage(), e);
                // an interrupted stream thread stops
                break;
            }
        } while (running);
        // Reached after stop or an interrupt; a failure to close is only logged, because the
        // thread is ending anyway.
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
            Log.e("OBD2Stream", e.getLocalizedMessage(), e);
        }
    }

    @Override
    public void start(DataStream dataStream) {
        // Set before the thread starts, so run sees them.
        this.dataStream = dataStream;
        this.running = true;
        this.thread = new Thread(this);
        this.thread.start();
    }

    @Override
    public void stop() {
        this.running = false;
        // wakes a sleeping thread, so it ends and closes the socket at once
        this.thread.interrupt();
    }
}

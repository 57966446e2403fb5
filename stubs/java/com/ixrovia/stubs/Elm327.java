// Stand-in (stubs/): an ELM327 OBD-II adapter in a car; not part of the app.
package com.ixrovia.stubs;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Stand-in for an ELM327 v1.5 OBD-II adapter plugged into a car that follows a Drive. It reads
 * each command up to '\r' from the socket's pipe, echoes it while echo is on, answers it and ends
 * every reply with the '>' prompt. Mode 01 PIDs 00, 05, 0B, 0C, 0D and 10 are answered from the
 * car's state at the time since the link came up; anything else gets NO DATA.
 */
public class Elm327 extends Thread {
    private final Drive drive;
    private final BluetoothSocket socket;
    private final InputStream fromApp;
    private final OutputStream toApp;
    private final long linkUp = System.currentTimeMillis();
    private boolean echo = true;

    public Elm327(Drive drive, BluetoothSocket socket, InputStream fromApp, OutputStream toApp) {
        this.drive = drive;
        this.socket = socket;
        this.fromApp = fromApp;
        this.toApp = toApp;
        setDaemon(true);
    }

    @Override
    public void run() {
        StringBuilder command = new StringBuilder();
        boolean wasConnected = false;
        try {
            while (!wasConnected || socket.isConnected()) {
                wasConnected |= socket.isConnected();
                if (fromApp.available() == 0) {
                    Thread.sleep(2);
                    continue;
                }
                char c = (char) fromApp.read();
                if (c != '\r') {
                    command.append(c);
                    continue;
                }
                // ATE0 itself is still echoed: echo goes off with its reply.
                String echoed = echo ? command + "\r" : "";
                String reply = answer(command.toString().replace(" ", "").toUpperCase(Locale.ROOT));
                toApp.write((echoed + reply + "\r\r>").getBytes());
                toApp.flush();
                command.setLength(0);
            }
        } catch (IOException | InterruptedException e) {
            // the link is gone
        }
    }

    /** The reply to one command, without echo and prompt. */
    String answer(String command) {
        if (command.equals("ATZ")) {
            echo = true;
            return "\rELM327 v1.5";
        }
        if (command.equals("ATE0") || command.equals("ATE1")) {
            echo = command.equals("ATE1");
            return "OK";
        }
        if (command.equals("ATSP0") || command.equals("ATH0")) {
            return "OK";
        }
        if (command.equals("ATDP")) {
            return "AUTO, ISO 15765-4 (CAN 11/500)";
        }
        double kmh = drive.speedAt((System.currentTimeMillis() - linkUp) / 1000.0);
        switch (command) {
            case "0100": // supported: 05, 0B, 0C, 0D, 10
                return "41 00 08 39 00 00";
            case "010D": // A km/h
                return String.format(Locale.ROOT, "41 0D %02X", Math.round(kmh));
            case "010C": { // (256A+B)/4 rpm
                int quarterRpm = (int) Math.round((800 + 25 * kmh) * 4);
                return String.format(Locale.ROOT, "41 0C %02X %02X", quarterRpm / 256, quarterRpm % 256);
            }
            case "0105": // A-40 °C
                return String.format(Locale.ROOT, "41 05 %02X", 90 + 40);
            case "010B": // A kPa
                return String.format(Locale.ROOT, "41 0B %02X", Math.round(35 + kmh / 2));
            case "0110": { // (256A+B)/100 g/s
                int maf = (int) Math.round((2.5 + kmh / 5) * 100);
                return String.format(Locale.ROOT, "41 10 %02X %02X", maf / 256, maf % 256);
            }
            default:
                return "NO DATA";
        }
    }
}

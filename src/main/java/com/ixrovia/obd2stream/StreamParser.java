/*
 * Reads replies from an ELM327 adapter's input stream. read polls for a single byte with a
 * timeout; parse collects the bytes of one reply up to the '>' prompt; readUnused drains bytes
 * that are already buffered without waiting.
 */
package com.ixrovia.obd2stream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StreamParser {
    /**
     * Collects reply bytes until the '>' prompt or a -1 byte, dropping space, LF, CR and NUL.
     * Each byte may wait up to 2000 ms.
     */
    public static byte[] parse(InputStream stream) throws IOException, InterruptedException {
        List<Byte> readBytes = new ArrayList<>();
        while (true) {
            Byte b = read(stream, 2000);
            // The cast in read turns both end of stream (-1) and a 0xFF byte into -1, so either
            // one ends the reply.
            if ((b == '>') || (b == -1)) break;
            if ((b != ' ') && (b != '\n') && (b != '\r') && (b != '\0')) {
                readBytes.add(b);
            }
        }
        byte[] outbuf = new byte[readBytes.size()];

        for (int i = 0; i < readBytes.size(); i++) {
            outbuf[i] = readBytes.get(i);
        }

        return outbuf;
    }

    /**
     * Polls available() every 10 ms instead of blocking in read, so the timeout can apply. An
     * interrupt from stop surfaces here as InterruptedException from the sleep.
     */
    public static byte read(InputStream stream, long timeoutMillis) throws IOException, InterruptedException {
        long start = System.currentTimeMillis();

        long time = System.currentTimeMillis();
        while (time - start <= timeoutMillis) {

            if (stream.available() > 0) {
                return (byte)stream.read();
            }

            Thread.sleep(10);
            time = System.currentTimeMillis();
        }
        throw new IOException("Timeout exception");
    }

    /**
     * Reads only what is available right now, also dropping '>', and returns an empty array when
     * nothing is buffered.
     */
    public static byte[] readUnused(InputStream stream) throws IOException {
        List<Byte> readBytes = new ArrayList<>();
        while (stream.available() > 0) {
            Byte b = (byte)stream.read();
            if (b == -1) break;
            if ((b != ' ') && (b != '\n') && (b != '\r') && (b != '\0') && (b != '>')) {
                readBytes.add(b);
            }
        }
        byte[] outbuf = new byte[readBytes.size()];

        for (int i = 0; i < readBytes.size(); i++) {
            outbuf[i] = readBytes.get(i);
        }
        return outbuf;
    }
}

/*
 * Tests the OBD-II side against chosen replies: adapter() scripts an ELM327 through two in-memory
 * streams handed to a CmdExecutor, which serves the adapter start-up and PID parsing tests. One
 * test runs BluetoothObd2Stream under ShadowElmDevice to check that stop ends its thread. The last
 * test checks Evaluator arithmetic, including a PID formula.
 */
package com.ixrovia.obd2stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixrovia.datastream.DataStream;
import com.ixrovia.datastream.identifiers.OBD2StatusIdentifier;
import com.ixrovia.obd2stream.obd2cmd.CmdExecutor;
import com.ixrovia.obd2stream.obd2cmd.ParseException;
import com.ixrovia.obd2stream.obd2cmd.PidCmd;
import com.ixrovia.obd2stream.obd2cmd.ResponseException;
import com.ixrovia.stubs.Drive;
import com.ixrovia.stubs.Phone;
import com.ixrovia.stubs.ShadowElmDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    /** An adapter that answers each command with the next scripted reply and the prompt. */
    static CmdExecutor adapter(String... replies) {
        // One reply is consumed per command, in order; once the script runs out, poll gives null
        // and StringBuilder appends the text "null" as the reply.
        Deque<String> script = new ArrayDeque<>(Arrays.asList(replies));
        // Both streams share pending: out fills it with a reply and the prompt, and in hands it
        // out one char at a time. read must only be called while available() is above zero, since
        // charAt throws on an empty buffer.
        StringBuilder pending = new StringBuilder();
        InputStream in = new InputStream() {
            @Override
            public int available() {
                return pending.length();
            }

            @Override
            public int read() {
                char c = pending.charAt(0);
                pending.deleteCharAt(0);
                return c;
            }
        };
        OutputStream out = new OutputStream() {
            @Override
            public void write(int b) {
                // Command bytes other than the carriage return are dropped, so a reply depends
                // only on how many commands have ended, not on their text.
                if (b == '\r') pending.append(script.poll()).append("\r\r>");
            }
        };
        return new CmdExecutor(in, out);
    }

    @Test
    public void initAdapterRefusesRepliesWithoutElm327OrOk() throws Exception {
        BluetoothObd2Stream stream = new BluetoothObd2Stream();
        DataStream dataStream = new DataStream();
        // start hands the stream the DataStream that the last assertion reads, and stop follows at
        // once, before the scripted adapters below answer initAdapter.
        stream.start(dataStream);
        stream.stop();
        stream.setDevice(Phone.bondElm327(Drive.load("stubs/drive-0-100.txt")));
        String[][] scripts = {
                {"?"},
                {"ELM327 v1.5", "?"},
                {"ELM327 v1.5", "OK", "OK OK"},
                {"ELM327 v1.5", "OK", "OK", "ISO 9141-2"},
                {"ELM327 v1.5", "OK", "OK", "AUTO, ISO 9141-2", "?"}};
        // Each script fails at its last reply. The expected message is the awaited word followed
        // by that reply with its spaces removed, so "OK OK" gives "OK OKOK", and a protocol reply
        // lacking "AUTO" gives "AUTO ISO9141-2".
        String[] refusals = {"ELM327 ?", "OK ?", "OK OKOK", "AUTO ISO9141-2", "OK ?"};
        for (int i = 0; i < scripts.length; i++) {
            try {
                stream.initAdapter(adapter(scripts[i]));
                fail("accepted " + Arrays.toString(scripts[i]));
            } catch (ResponseException e) {
                assertEquals(refusals[i], e.getMessage());
            }
        }
        assertEquals("ELM327v1.5 <-> " + Phone.ADAPTER, dataStream.getStringValue(OBD2StatusIdentifier.ELM327).getValue());
    }

    @Test
    @Config(shadows = ShadowElmDevice.class)
    public void stopEndsTheStreamThreadAndClosesItsSocket() throws Exception {
        BluetoothObd2Stream stream = new BluetoothObd2Stream();
        DataStream dataStream = new DataStream();
        stream.setDevice(Phone.bondElm327(Drive.load("stubs/drive-0-100.txt")));
        stream.start(dataStream);
        for (long end = System.currentTimeMillis() + 5000; !stream.isResponsive() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertTrue(stream.isConnected());
        stream.stop();
        Thread.sleep(1500);
        assertFalse(stream.isConnected());
        // a running thread posts the status of each PID reply
        assertTrue(dataStream.elapsedTime(OBD2StatusIdentifier.STATUS) > 1300);
    }

    @Test
    public void pidCmdParsesRepliesAndRefusesWrongOnes() throws Exception {
        // 0x3C is 60, so "41 0D 3C" gives 60 km/h and, for the mph PID, 60 times 0.621371. For
        // rpm, (256 × 0x1A + 0xF8) / 4 = (6656 + 248) / 4 = 1726.
        assertEquals(60, adapter("41 0D 3C").execute(new PidCmd(PidIdentifier.speedKmh)).getPidValue().getValue(), 0);
        assertEquals(60 * 0.621371, adapter("41 0D 3C").execute(new PidCmd(PidIdentifier.speedMph)).getPidValue().getValue(), 1e-9);
        assertEquals(1726, adapter("41 0C 1A F8").execute(new PidCmd(PidIdentifier.rpm)).getPidValue().getValue(), 0);
        assertNull(adapter("NO DATA").execute(new PidCmd(PidIdentifier.rpm)).getPidValue());
        // These are refused in turn: a missing data byte, an extra byte, a reply for PID 0C to a
        // 0D request, a mode 42 reply to a mode 01 request, and the adapter's "?".
        for (String wrong : new String[]{"41 0D", "41 0D 3C 00", "41 0C 3C", "42 0D 3C", "?"}) {
            try {
                adapter(wrong).execute(new PidCmd(PidIdentifier.speedKmh));
                fail("parsed " + wrong);
            } catch (ParseException e) {
                // refused
            }
        }
    }

    @Test
    public void evaluatorPrioritiesParenthesesAndDivisionByZero() throws Exception {
        Evaluator evaluator = new Evaluator();
        // The sums check that * binds tighter than +, that parentheses override it, and that - and
        // / group from the left: 8-3-2 is (8-3)-2 = 3.
        assertEquals(14, evaluator.evaluate("2+3*4"), 0);
        assertEquals(20, evaluator.evaluate("(2+3)*4"), 0);
        assertEquals(3, evaluator.evaluate("8-3-2"), 0);
        assertEquals(2, evaluator.evaluate("8/2/2"), 0);
        assertEquals(122, evaluator.evaluate(PidIdentifier.engineCoolantTemperatureFahrenheit.getFormula(), 90), 1e-9);
        // Refused: division by zero, a number directly before a parenthesis, and a leading minus.
        for (String wrong : new String[]{"1/(2-2)", "2(3)", "-1"}) {
            try {
                evaluator.evaluate(wrong);
                fail("evaluated " + wrong);
            } catch (EvaluationException e) {
                // refused
            }
        }
    }
}

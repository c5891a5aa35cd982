/*
 * Robolectric tests of the robot link's framing. A request built by the RC family factory is
 * checked byte by byte. Hand-built replies are then cut into 20-byte chunks and fed to the shared
 * PeripheralResponseManager, and only a reply whose counter and checksum fit a pending request
 * reaches its callback. The second test sends a bare start byte and a stream whose last chunk
 * crosses 255 bytes, and expects no matching reply to be lost. Both tests register requests with
 * the singleton manager.
 */
package com.selrotro.bleapp.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattCallback;

import com.selrotro.cubcadet.ble.RbleReadEepromParams;
import com.selrotro.cubcadet.ble.RobotDataReadEepromParams;
import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.home.Home;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The robot link's framing: a request framed by a family factory, a chunked reply matched to it. */
@RunWith(RobolectricTestRunner.class)
public class RbleFramingTest {

    /**
     * Factory for the RC family at release 20; the same factory builds the request and parses the
     * reply.
     */
    private final RbleFactory factory = Home.getRobotRbleFactory(Home.ROBOT_FAMILY_RC, 20);
    /**
     * A callback with no overrides, passed where handleIncomingMsg takes the link.
     */
    private final BluetoothGattCallback link = new BluetoothGattCallback() { };

    @Test
    public void requestIsFramedAndItsChunkedReplyIsMatchedByCounter() {
        RbleReadEepromParams request = factory.createRbleReadEepromParams();
        // The counter becomes frame bytes 01 02, high byte first.
        request.setCommunicationPacketData(0x0102);
        request.setParamsList(new int[] {0x0123, 0x0124, 0x0125, 0x0126, 0x0127});
        byte[] framed = request.getRobotMessage();
        // AA N 1F id | counter | 5 ids | CS, N = payload + 5
        assertArrayEquals(bytes(0xAA, 17, 0x1F, 32, 0x01, 0x02, 0x01, 0x23, 0x01, 0x24, 0x01, 0x25, 0x01, 0x26, 0x01, 0x27),
                Arrays.copyOf(framed, 16));
        // The checksum covers the 16 bytes before it, so the frame has 17 bytes, the value of N.
        assertEquals(checksum(framed, 16), framed[16]);

        final List<byte[]> answers = new ArrayList<byte[]>();
        final List<PeripheralRequestStatus> statuses = new ArrayList<PeripheralRequestStatus>();
        PeripheralRequest pending = new PeripheralRequest();
        // The deadline is 5 seconds ahead, so the request stays pending through every feed below.
        pending.setRequest(request, DateTime.now().plusSeconds(5), new RbleRequestCallback() {
            @Override
            public void run(byte[] data, int length, PeripheralRequestStatus status) {
                answers.add(data);
                statuses.add(status);
            }
        });
        PeripheralResponseManager manager = PeripheralResponseManager.getInstance();
        manager.addRequest(pending);

        // A reply with another counter is not this request's.
        for (byte[] chunk : chunks(reply(32, 0x01, 0x03, values(1, 2, 3, 4, 5)), 20)) {
            // The reply is 5 × 4 + 7 = 27 bytes, so it arrives as a 20-byte chunk and a 7-byte
            // chunk. Its counter is 01 03, not 01 02.
            manager.handleIncomingMsg(chunk, link);
        }
        assertTrue(answers.isEmpty());
        // A bad checksum is dropped.
        byte[] corrupt = reply(32, 0x01, 0x02, values(1, 2, 3, 4, 5));
        // Incrementing the last byte breaks only the checksum; the counter still matches.
        corrupt[corrupt.length - 1]++;
        for (byte[] chunk : chunks(corrupt, 20)) {
            manager.handleIncomingMsg(chunk, link);
        }
        assertTrue(answers.isEmpty());

        // The values include 0 and 65535 to check that the 4-byte big-endian fields decode
        // unsigned-safe.
        byte[] good = reply(32, 0x01, 0x02, values(10, 20, 1234, 0, 65535));
        for (byte[] chunk : chunks(good, 20)) {
            manager.handleIncomingMsg(chunk, link);
        }
        assertEquals(1, answers.size());
        assertEquals(PeripheralRequestStatus.Responded, statuses.get(0));
        // The callback gets the whole reassembled frame, header and checksum included, byte for
        // byte as sent.
        assertArrayEquals(good, answers.get(0));
        RobotDataReadEepromParams parsed = factory.createRobotDataReadEepromParams();
        parsed.setData(answers.get(0));
        assertArrayEquals(new int[] {10, 20, 1234, 0, 65535}, parsed.getValueArray());
        manager.clearTimedoutRequests();
    }

    @Test
    public void aStrayHeaderOrAFullBufferLosesNoReply() {
        final List<byte[]> answers = new ArrayList<byte[]>();
        PeripheralResponseManager manager = PeripheralResponseManager.getInstance();
        // Two pending requests, counters 02 03 and 02 04, one for each reply that should be
        // answered.
        for (int counter : new int[] {0x0203, 0x0204}) {
            RbleReadEepromParams request = factory.createRbleReadEepromParams();
            request.setCommunicationPacketData(counter);
            request.setParamsList(new int[] {0x0123});
            PeripheralRequest pending = new PeripheralRequest();
            pending.setRequest(request, DateTime.now().plusSeconds(5), new RbleRequestCallback() {
                @Override
                public void run(byte[] data, int length, PeripheralRequestStatus status) {
                    answers.add(data);
                }
            });
            manager.addRequest(pending);
        }

        // A start byte with a zero length is passed over.
        manager.handleIncomingMsg(bytes(0xAA, 0), link);
        // 4 + 7 = 11 bytes in a single call, right after the stray header.
        byte[] first = reply(32, 0x02, 0x03, values(7));
        manager.handleIncomingMsg(first, link);
        assertEquals(1, answers.size());
        assertArrayEquals(first, answers.get(0));

        // A long reply whose last chunk brings the next frame's start past the buffer's 255 bytes.
        byte[] longReply = reply(32, 0x02, 0x04, new byte[240]);
        byte[] next = reply(33, 0x02, 0x05, values(8));
        // 247 + 11 = 258 bytes, cut into twelve 20-byte chunks and one of 18. The last chunk holds
        // the long reply's final 7 bytes and all of next.
        byte[] stream = Arrays.copyOf(longReply, longReply.length + next.length);
        System.arraycopy(next, 0, stream, longReply.length, next.length);
        for (byte[] chunk : chunks(stream, 20)) {
            manager.handleIncomingMsg(chunk, link);
        }
        // first and longReply are answered. next carries counter 02 05, which no request waits
        // for.
        assertEquals(2, answers.size());
        assertArrayEquals(longReply, answers.get(1));
        manager.clearTimedoutRequests();
    }

    private static byte[] values(int... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int v : values) {
            // ByteArrayOutputStream.write keeps the low 8 bits, so each int becomes 4 bytes,
            // big-endian: 1234 gives 00 00 04 D2.
            out.write(v >>> 24);
            out.write(v >>> 16);
            out.write(v >>> 8);
            out.write(v);
        }
        return out.toByteArray();
    }

    /** AA N 1E id c1 c2 data CS, as the robot sends it. */
    private static byte[] reply(int id, int c1, int c2, byte[] data) {
        // 7 bytes of framing: AA, length, 1E, id, two counter bytes, checksum.
        byte[] frame = new byte[data.length + 7];
        frame[0] = (byte) 0xAA;
        // The length byte is the whole frame's length, so frames up to 255 bytes fit. The 247-byte
        // reply writes 0xF7.
        frame[1] = (byte) frame.length;
        frame[2] = 0x1E;
        frame[3] = (byte) id;
        frame[4] = (byte) c1;
        frame[5] = (byte) c2;
        System.arraycopy(data, 0, frame, 6, data.length);
        frame[frame.length - 1] = checksum(frame, frame.length - 1);
        return frame;
    }

    /**
     * Sums the bytes as signed values, then takes the bitwise NOT, truncated to a byte. A sum of 5
     * gives ~5 = -6, which is byte FA.
     */
    private static byte checksum(byte[] frame, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += frame[i];
        }
        return (byte) ~sum;
    }

    private static List<byte[]> chunks(byte[] frame, int size) {
        List<byte[]> out = new ArrayList<byte[]>();
        // The last chunk is shorter when the length isn't a multiple of size: 27 bytes give 20 and
        // 7.
        for (int i = 0; i < frame.length; i += size) {
            out.add(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + size)));
        }
        return out;
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps the low 8 bits, so 0xAA becomes the negative byte -86.
            out[i] = (byte) values[i];
        }
        return out;
    }
}

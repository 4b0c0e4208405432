package tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReceiveDataFromDeviceTest {

    /** A 2.0 recorder's frame: head AA 58, sequence number, zero data, so the check byte is 0 */
    private static void frame(byte[] to, int at, int seq) {
        to[at] = (byte) 0xAA;
        to[at + 1] = 0x58;
        to[at + 2] = (byte) seq;
    }

    private static ReceiveDataFromDevice connect(final InputStream in, final OutputStream out) {
        ReceiveDataFromDevice.mBTSocket = new BluetoothConnector.BluetoothSocketWrapper(null) {
            public InputStream getInputStream() { return in; }
            public OutputStream getOutputStream() { return out; }
        };
        AppBluetoothMsg.g_remoteDeviceVersion = 0;
        ReceiveDataFromDevice receiver = new ReceiveDataFromDevice(RuntimeEnvironment.getApplication());
        receiver.getRemoteStream();
        return receiver;
    }

    /** Frames 5 and 7 arrive, 6 is lost: the recorder is asked once to send 6 again (AA 58 06 FF F9 CB). */
    @Test
    public void aSingleLostFrameIsAskedForAgain() throws Exception {
        byte[] stream = new byte[300 + 265 * 4];
        stream[0] = (byte) 0xAA;
        stream[1] = 0x55;
        stream[2] = (byte) 0x86; // the 2.0 version answer
        frame(stream, 300, 5);
        frame(stream, 300 + 265, 7);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        ReceiveDataFromDevice receiver = connect(new ByteArrayInputStream(stream), out);
        receiver.judgeRemoteDeviceVersion();
        // the version thread posts the start to the main looper, 400 ms ahead, at a moment of its own
        for (int i = 0; i < 500 && out.size() == 0; i++) {
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        receiver.destroy();
        assertEquals("aa5806fff9cb", String.valueOf(ReceiveDataFromDevice.bytesToHexString(out.toByteArray(), out.size())));
    }

    /** The recorder answers the version request with its three bytes alone: it is known as a 2.0 recorder. */
    @Test
    public void aThreeByteVersionAnswerIsRead() throws Exception {
        ReceiveDataFromDevice receiver = connect(new ByteArrayInputStream(new byte[] { (byte) 0xAA, 0x55, (byte) 0x86 }), new ByteArrayOutputStream());
        receiver.judgeRemoteDeviceVersion();
        for (int i = 0; i < 500 && AppBluetoothMsg.g_remoteDeviceVersion == 0; i++) {
            Thread.sleep(20);
        }
        receiver.destroy();
        assertEquals(2, AppBluetoothMsg.g_remoteDeviceVersion);
    }

    /** destroy before the recorder's version is known still closes the socket. */
    @Test
    public void destroyBeforeTheVersionClosesTheSocket() {
        connect(new ByteArrayInputStream(new byte[0]), new ByteArrayOutputStream()).destroy();
        assertNull(ReceiveDataFromDevice.mBTSocket);
    }

    /** destroy right after the version answer: the start put off for 400 ms does not run on the closed streams. */
    @Test
    public void destroyBeforeTheStartDropsTheStart() throws Exception {
        byte[] answer = new byte[300];
        answer[0] = (byte) 0xAA;
        answer[1] = 0x55;
        answer[2] = (byte) 0x86;
        ReceiveDataFromDevice receiver = connect(new ByteArrayInputStream(answer), new ByteArrayOutputStream());
        receiver.judgeRemoteDeviceVersion();
        // the version thread posts the start to the main looper, 400 ms ahead
        for (int i = 0; i < 500 && ShadowLooper.shadowMainLooper().getNextScheduledTaskTime().isZero(); i++) {
            Thread.sleep(20);
        }
        receiver.destroy();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // a start run here throws on the nulled output stream
    }

    /** A 2.0 frame at every 265 bytes from p = 0, frame k numbered k; before them the version answer, from p = -300. */
    private static byte streamByte(int p) {
        if (p < 0) {
            return p == -300 ? (byte) 0xAA : p == -299 ? 0x55 : p == -298 ? (byte) 0x86 : 0;
        }
        return p % 265 == 0 ? (byte) 0xAA : p % 265 == 1 ? 0x58 : p % 265 == 2 ? (byte) (p / 265) : 0;
    }

    /**
     * The data buffer's writer wraps to its start (past 154000 + 2 frames) while the reader is still below 154000
     * (it is held at frame 581, byte 153965, until then): the frames after it are read all the same.
     */
    @Test
    public void framesGoOnWhenTheWriterWrapsBeforeTheReader() throws Exception {
        final AtomicInteger frames = new AtomicInteger();
        final AtomicInteger given = new AtomicInteger(-300);
        final AtomicBoolean wrapped = new AtomicBoolean();
        InputStream in = new InputStream() {
            public int available() { // the recorder keeps up to 2500 bytes ahead of the frames read
                if (given.get() > 155400) { // what it handed out, past the wrap, is written
                    wrapped.set(true);
                }
                return given.get() < 0 ? -given.get() : 265 * frames.get() + 2500 - given.get();
            }
            public int read() { return -1; }
            public int read(byte[] b, int off, int len) {
                int n = Math.min(len, available());
                for (int i = 0; i < n; i++) {
                    b[off + i] = streamByte(given.getAndIncrement());
                }
                return n;
            }
        };
        InteractPreViewData.mHandlerPreView = new Handler(Looper.getMainLooper()) {
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                if (frames.incrementAndGet() == 581) { // the reader waits at byte 153965 until the writer has wrapped
                    while (!wrapped.get()) {
                        Thread.yield();
                    }
                }
                return true;
            }
        };
        try {
            ReceiveDataFromDevice receiver = connect(in, new ByteArrayOutputStream());
            receiver.judgeRemoteDeviceVersion();
            for (int i = 0; i < 3000 && frames.get() < 590; i++) {
                ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            receiver.destroy();
        } finally {
            InteractPreViewData.mHandlerPreView = null;
        }
        assertTrue("frames read: " + frames, frames.get() >= 590);
    }
}

/*
 * Unit-tests the blood pressure monitor's packet parsing and the grading of blood pressure and
 * oxygen readings, without an activity. Packets built with an XOR checksum go to a BPMCallBack
 * that records each callback as text. The order and values received can then be compared as one
 * string.
 */
package com.prirator.jtys.device;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class BPMDeviceTest {

    private static byte[] packet(int... b) {
        byte[] data = new byte[b.length];
        // The last byte is overwritten with the XOR of bytes 1 through n-2, so the last argument
        // is ignored.
        byte xor = 0;
        for (int i = 0; i < b.length; i++) {
            data[i] = (byte) b[i];
            if (i > 0 && i < b.length - 1) xor ^= data[i];
        }
        data[b.length - 1] = xor;
        return data;
    }

    /** Packets are told apart by length and kept only when the XOR of bytes 1..n-2 matches the last byte. */
    @Test
    public void monitorPacketsAreCheckedAndRead() {
        final List<String> got = new ArrayList<>();
        BPMDevice.BPMCallBack cb = new BPMDevice.BPMCallBack() {
            public void onPower(int p) { got.add("power " + p); }
            public void onPress(int p) { got.add("press " + p); }
            public void onResult(int s, int d, int h) { got.add(s + "/" + d + " " + h); }
            public void onResultErr() { got.add("err"); }
        };
        // 0x01 and 0x2c, read high byte first, give 300, expected as the cuff pressure.
        cb.setData(packet(2, 0x40, 0xdd, 2, 0x01, 0x2c, 0));
        cb.setData(packet(2, 0x40, 0xdd, 3, 0, 0, 80, 0));
        cb.setData(packet(2, 0x40, 0xdd, 12, 0, 0, 128, 0, 82, 0, 0, 0, 75, 0, 0, 0, 0));
        // Same length as the previous result with other data bytes; it is expected to raise
        // onResultErr, while the corrupted packet after it adds nothing.
        cb.setData(packet(2, 0x40, 0xdd, 12, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
        byte[] bad = packet(2, 0x40, 0xdd, 12, 0, 0, 128, 0, 82, 0, 0, 0, 75, 0, 0, 0, 0);
        bad[16] ^= 1;
        cb.setData(bad);
        assertEquals("[press 300, power 80, 128/82 75, err]", got.toString());
    }

    /** Readings are graded in the order the categories are listed; systolic not above diastolic is an error. */
    @Test
    public void readingsAreClassified() {
        // 150/85 and 130/95 fall in different categories, and 80/90 is an error because systolic
        // does not exceed diastolic.
        assertEquals(BPMDevice.Result.单纯收缩期高血压, BPMDevice.Result.valuesOf(150, 85));
        assertEquals(BPMDevice.Result.轻度高压, BPMDevice.Result.valuesOf(130, 95));
        assertEquals(BPMDevice.Result.正常血压, BPMDevice.Result.valuesOf("110", "70"));
        assertEquals(BPMDevice.Result.出错, BPMDevice.Result.valuesOf(80, 90));
        assertEquals(BPMDevice.Result.出错, BPMDevice.Result.valuesOf("abc", "70"));
        assertEquals(PodDevice.Result.正常, PodDevice.Result.valuesOf("95"));
        // An oxygen value of 85 is expected to carry state -2, and a decimal string such as 95.5
        // is an error.
        assertEquals(-2, PodDevice.Result.valuesOf(85).getState());
        assertEquals(PodDevice.Result.出错, PodDevice.Result.valuesOf("95.5"));
    }
}

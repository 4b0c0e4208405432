/*
 * Hashes the UTF-8 bytes of a string: d pads the message into 64-byte blocks, feeds each block
 * through compress to update an eight-word state that starts from IV, and prints the final state
 * as hex. compress mutates the state array in place, so blocks must be processed in order.
 */
package com.garneren.lib.userbase.base.secret;

import java.nio.charset.Charset;

/**
 * SM3 杂凑（GB/T 32905-2016），输出64位小写十六进制
 */
public class SM3Digest {
    private static final int[] IV = {0x7380166f, 0x4914b2b9, 0x172442d7, 0xda8a0600,
            0xa96f30bc, 0x163138aa, 0xe38dee4d, 0xb0fb0e4e};

    public static String d(String text) {
        byte[] msg = text.getBytes(Charset.forName("UTF-8"));
        int[] v = IV.clone();
        long bitLen = (long) msg.length * 8;
        // Room for the message, one 0x80 byte and an 8-byte bit length, rounded up to 64: 3 bytes
        // give 64, 55 give 64, 56 give 128, and an empty string gives 64.
        int padded = ((msg.length + 9 + 63) / 64) * 64;
        byte[] buf = new byte[padded];
        System.arraycopy(msg, 0, buf, 0, msg.length);
        buf[msg.length] = (byte) 0x80;
        for (int i = 0; i < 8; i++) {
            // i = 0 writes the lowest byte into the last slot, so the bit length is stored
            // big-endian.
            buf[padded - 1 - i] = (byte) (bitLen >>> (8 * i));
        }
        for (int off = 0; off < padded; off += 64) {
            compress(v, buf, off);
        }
        StringBuilder sb = new StringBuilder();
        for (int x : v) {
            // Negative ints print as unsigned hex, so each word is exactly 8 digits and the result
            // is always 64 characters.
            sb.append(String.format("%08x", x));
        }
        return sb.toString();
    }

    private static void compress(int[] v, byte[] b, int off) {
        int[] w = new int[68];
        int[] w1 = new int[64];
        for (int j = 0; j < 16; j++) {
            int p = off + j * 4;
            // Each 4-byte group is read big-endian; masking with 0xff stops sign extension of
            // negative bytes.
            w[j] = ((b[p] & 0xff) << 24) | ((b[p + 1] & 0xff) << 16) | ((b[p + 2] & 0xff) << 8) | (b[p + 3] & 0xff);
        }
        for (int j = 16; j < 68; j++) {
            int x = w[j - 16] ^ w[j - 9] ^ Integer.rotateLeft(w[j - 3], 15);
            w[j] = (x ^ Integer.rotateLeft(x, 15) ^ Integer.rotateLeft(x, 23)) ^ Integer.rotateLeft(w[j - 13], 7) ^ w[j - 6];
        }
        for (int j = 0; j < 64; j++) {
            // w1 reads w up to index 67, which is why w has 68 entries.
            w1[j] = w[j] ^ w[j + 4];
        }
        int a = v[0], bb = v[1], c = v[2], d = v[3], e = v[4], f = v[5], g = v[6], h = v[7];
        for (int j = 0; j < 64; j++) {
            int t = j < 16 ? 0x79cc4519 : 0x7a879d8a;
            int ss1 = Integer.rotateLeft(Integer.rotateLeft(a, 12) + e + Integer.rotateLeft(t, j % 32), 7);
            int ss2 = ss1 ^ Integer.rotateLeft(a, 12);
            int ff = j < 16 ? a ^ bb ^ c : (a & bb) | (a & c) | (bb & c);
            int gg = j < 16 ? e ^ f ^ g : (e & f) | (~e & g);
            int tt1 = ff + d + ss2 + w1[j];
            int tt2 = gg + h + ss1 + w[j];
            d = c;
            c = Integer.rotateLeft(bb, 9);
            bb = a;
            a = tt1;
            h = g;
            g = Integer.rotateLeft(f, 19);
            f = e;
            e = tt2 ^ Integer.rotateLeft(tt2, 9) ^ Integer.rotateLeft(tt2, 17);
        }
        v[0] ^= a; v[1] ^= bb; v[2] ^= c; v[3] ^= d;
        v[4] ^= e; v[5] ^= f; v[6] ^= g; v[7] ^= h;
    }
}

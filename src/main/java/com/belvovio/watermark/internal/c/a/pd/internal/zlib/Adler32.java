package com.belvovio.watermark.internal.c.a.pd.internal.zlib;

/**
 * The Adler-32 checksum of RFC 1950: the low 16 bits hold the sum A of the bytes plus 1, the high
 * 16 bits the sum B of the successive values of A, both modulo 65521. A stream starts from 1.
 */
final class Adler32 {

    private static final int BASE = 65521;
    // The most bytes that can be summed before B could overflow 32 bits.
    private static final int NMAX = 5552;

    private Adler32() {
    }

    static long update(long adler, byte[] buf, int index, int len) {
        if (buf == null) {
            return 1L;
        }
        long s1 = adler & 0xffff;
        long s2 = (adler >> 16) & 0xffff;
        while (len > 0) {
            int k = len < NMAX ? len : NMAX;
            len -= k;
            while (k-- > 0) {
                s1 += buf[index++] & 0xff;
                s2 += s1;
            }
            s1 %= BASE;
            s2 %= BASE;
        }
        return (s2 << 16) | s1;
    }
}

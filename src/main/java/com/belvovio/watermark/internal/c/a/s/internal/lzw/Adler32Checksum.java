package com.belvovio.watermark.internal.c.a.s.internal.lzw;

/**
 * Adler-32 as defined for zlib: the low 16 bits hold A and the high 16 bits hold B.
 */
public final class Adler32Checksum {
        // / <summary>
        // / The modulus that we can get by subtracting from 2^16.
        // / Equal to the largest prime number that is smaller than (2^16-1).
        // / </summary>
        private static final int AdlerBase = 0xFFF1;
        // Adler32, which is part of the ZLIB standard, consists of two 16-bit checksums A and B,
        // where A is the 1 plus the sum of all bytes, and B is the sum of the individual values of A from each step.
        // At the beginning of a Adler32 checksum, A is initialized to 1 and B to 0.

        // Number of bytes summed before the modulus is taken; it is the largest 'n'
        // such that 255n(n+1)/2 + (n+1)(BASE-1) <= 4294967295.
        private static final int NMAX = 5552;

        /**
         * Pass 1 to start or a previous result to continue. A null buffer returns 1 whatever adler
         * is. Example: "a" from 1 gives s1 = 98, s2 = 98, i.e. 0x00620062.
         */
        public static long update(long adler, byte[] buffer, int offset, int length) {
            if (buffer == null) {
                return 1;
            }

            long s1 = adler & 0xffff;
            long s2 = (adler >> 16) & 0xffff;

            while (length > 0) {
                // process can deal without overflow of objectives
                int n = length < NMAX ? length : NMAX;
                length -= n;

                // Loop unrolled 16 times.
                while (n >= 16) {
                    s1 += buffer[offset++] & 0xff;
                    s2 += s1;
                    s1 += buffer[offset++] & 0xff;
                    s2 += s1;
                    s1 += buffer[offset++] & 0xff;
                    s2 += s1;
                    s1 += buffer[offset++] & 0xff;
                    s2 += s1;
                    s1 += buffer[offset++] & 0xff;
                    s2 += s1;
                    s1 += buffer[offset++] & 0xff;
                    s2 += s1;
                    s1 += buffer[offset++] & 0xff;
                    s2 += s1;
                    s1 += buffer[offset++] & 0xff;
                    s2 += s1;
                    s1 += buffer[offset++] & 0xff;
                    s2 += s1;
                    s1 += buffer[offset++] & 0xff;
                    s2 += s1;
                    s1 += buffer[offset++] & 0xff;
                    s2 += s1;
                    s1 += buffer[offset++] & 0xff;
                    s2 += s1;
                    s1 += buffer[offset++] & 0xff;
                    s2 += s1;
                    s1 += buffer[offset++] & 0xff;
                    s2 += s1;
                    s1 += buffer[offset++] & 0xff;
                    s2 += s1;
                    s1 += buffer[offset++] & 0xff;
                    s2 += s1;
                    n -= 16;
                }

                if (n != 0) {
                    // remaining bytes
                    do {
                        s1 += buffer[offset++] & 0xff;
                        s2 += s1;
                    } while (--n != 0);
                }

                // Reduced once per chunk instead of once per byte.
                s1 %= AdlerBase;
                s2 %= AdlerBase;
            }

            // CALL this method with an Adler value of 1 to initialize Adler checksum
            return (s2 << 16 | s1) & 0xFFFFFFFFL;
        }
    }

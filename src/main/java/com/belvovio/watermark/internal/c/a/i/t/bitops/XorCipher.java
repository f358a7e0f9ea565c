/*
 * Encrypts a stream in blocks the size of the key. Each block is read into a reused buffer,
 * rotated left in place by BitShiftBuffer, XORed byte by byte with the key and written out.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitops;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class XorCipher {

    public static void xorStream(InputStream stream, OutputStream out, byte[] key) throws IOException {
        byte[] buffer = new byte[key.length];
        byte[] result = new byte[key.length];

        // The rotation is the key length mod 8, or 1 when that is 0: a 10-byte key rotates by 2,
        // and a 16-byte key rotates by 1.
        int bitRotation = (key.length & 7) > 0 ? (key.length & 7) : 1;

        int read;

        while ((read = readFully(stream, buffer, key.length)) > 0) {

            BitShiftBuffer bitBuffer = new BitShiftBuffer(buffer, read);
            bitBuffer.shiftLeft(bitRotation);

            for (int i = 0; i < read; ++i) {
                result[i] = buffer[i];
                result[i] = (byte) (result[i] ^ key[i]);
            }

            out.write(result, 0, read);
        }
    }

    /**
     * Zeroes the buffer, then reads at most length bytes, and only as many as available() reports;
     * a return of 0 ends the xorStream loop.
     */
    private static int readFully(InputStream stream, byte[] buffer, int length) throws IOException {
        Arrays.fill(buffer, (byte) 0);

        int readed = Math.min(length, stream.available());

        if (readed < 0) {
            return readed;
        }

        int total = 0;

        while (readed > 0 && stream.available() > 0) {
            int count = stream.read(buffer, total, readed);
            if (count > 0) {
                total += count;
                readed -= count;
            }
        }

        return total;
    }
}

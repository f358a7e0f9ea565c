/*
 * Loads the black-run fax lookup table from a classpath resource of little-endian ints and keeps
 * it behind a SoftReference. The garbage collector may clear it under memory pressure, and the
 * next call then reads the resource again.
 */
package com.belvovio.watermark.internal.c.a.i.t.faxcodes;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class FaxBlackLut {
    private static SoftReference<int[]> cachedTable = null;

    public static int[] loadBlackLut() {
        // A cleared or never-set reference leaves blackLut null, which triggers a fresh load.
        int[] blackLut = cachedTable != null && cachedTable.get() != null ? cachedTable.get() : null;

        if (blackLut == null) {
            InputStream blackBinStream = null;
            try {
                blackBinStream = FaxBlackLut.class.getClassLoader().getResourceAsStream("com/belvovio/watermark/internal/c/a/i/t/TiffConstsPart3FaxBlackLUT.dat");
                DataInputStream blackData = new DataInputStream(blackBinStream);

                // read little-endian ints from the resource stream
                int[] loadedLut = new int[blackBinStream.available()];
                byte[] readInt = new byte[4];
                int pos = 0;
                // Reads four bytes per step until the stream reports none left, decoding each
                // group little-endian; the array itself is sized from the byte count that
                // available() gave at the start.
                while (blackBinStream.available() > 0) {
                    blackData.read(readInt);
                    loadedLut[pos] = ByteBuffer.wrap(readInt).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    pos++;
                }
                cachedTable = new SoftReference<int[]>(loadedLut);
                blackLut = loadedLut;

            } catch (IOException exe) {
            } finally {
                if (blackBinStream != null) {
                    try {
                        blackBinStream.close();
                    } catch (IOException exe) {
                    }
                    blackBinStream = null;
                }
            }
        }

        // After an IOException nothing is cached and null is returned.
        return blackLut;
    }
}

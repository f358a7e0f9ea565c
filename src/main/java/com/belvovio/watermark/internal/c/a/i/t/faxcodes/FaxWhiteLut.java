/*
 * Loads the white-run fax lookup table from a classpath resource of little-endian ints and keeps
 * it in a plain static field, so after one successful load every call returns that same array.
 */
package com.belvovio.watermark.internal.c.a.i.t.faxcodes;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class FaxWhiteLut {
    private static int[] cachedTable = null;

    public static int[] loadWhiteLut() {
        if (cachedTable != null) {
            return cachedTable;
        }

        InputStream whiteBinStream = null;
        try {
            whiteBinStream = FaxWhiteLut.class.getClassLoader().getResourceAsStream("com/belvovio/watermark/internal/c/a/i/t/TiffConstsPart4FaxWhiteLUT.dat");
            DataInputStream whiteData = new DataInputStream(whiteBinStream);

            // read little-endian ints from the resource stream
            int[] whiteLut = new int[whiteBinStream.available()];
            byte[] readInt = new byte[4];
            int pos = 0;
            // Decodes like the black table: four bytes per step, little-endian, into an array
            // sized from the initial available() byte count.
            while (whiteBinStream.available() > 0) {
                whiteData.read(readInt);
                whiteLut[pos] = ByteBuffer.wrap(readInt).order(ByteOrder.LITTLE_ENDIAN).getInt();
                pos++;
            }

            // Only a read that finishes stores the table; after an IOException cachedTable stays
            // null, null is returned, and the next call tries again.
            cachedTable = whiteLut;
        } catch (IOException exe) {
        } finally {
            if (whiteBinStream != null) {
                try {
                    whiteBinStream.close();
                } catch (IOException exe) {
                }
                whiteBinStream = null;
            }
        }

        return cachedTable;
    }
}

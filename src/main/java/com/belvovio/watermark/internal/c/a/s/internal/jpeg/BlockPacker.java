/*
 * Static helpers that turn an 8x8 block of 64 shorts, read in rows of 8, into an 8-entry form and
 * back again, and that trim or zero-pad short arrays. The 8-entry form keeps only the first entry
 * of each row. The try methods hand their array back through slot 0 of a one-element holder and
 * report success by their return value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

public class BlockPacker {

    public static boolean tryPackDiagonal(short[] data, short[][] packedData) {
        // Cleared first, so an input of the wrong length leaves null in the holder.
        packedData[0] = null;
        if (data == null) {
            throw new ArgumentNullException("data");
        } else if (data.length != 8 * 8) {
            return false;
        }
        packedData[0] = new short[8];
        for (int i = 0; i < 8 * 8; i++) {
            if (i % 8 == 0) {
                packedData[0][i / 8] = data[i];
            } else {
                // Any nonzero entry outside indices 0, 8, ..., 56 means the block cannot be
                // packed, so false is returned.
                if (data[i] != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean tryUnpackDiagonal(short[] packedData, short[][] data) {
        data[0] = null;
        if (packedData == null) {
            throw new ArgumentNullException("packedData");
        } else if (packedData.length != 8) {
            return false;
        }
        // Java zero-fills the new array, so only indices 0, 8, ..., 56 receive values.
        data[0] = new short[8 * 8];
        for (int i = 0; i < 8; i++) {
            data[0][i * 8] = packedData[i];
        }
        return true;
    }

    public static short[] trimTrailingZeros(short[] data) {
        short[] result = new short[0];
        int trailing;
        if (data == null) {
            throw new ArgumentNullException("data");
        }
        if (data.length < 2) {
            if (data.length == 1) {
                result = new short[1];
                result[0] = data[0];
            }
            return result;
        }
        trailing = 0;
        // The loop stops at index 0, so at least one entry survives: {5,0,0} gives {5} and {0,0,0}
        // gives {0}.
        for (int i = data.length - 1; i != 0 && data[i] == 0; i--) {
            trailing++;
        }

        result = new short[data.length - trailing];
        System.arraycopy(data, 0, result, 0, data.length - trailing);

        return result;
    }

    public static short[] padToLength(short[] data, int unpackedLength) {
        short[] result;
        if (data == null) {
            throw new ArgumentNullException("data");
        }
        if (data.length > unpackedLength) {
            throw new ImageException("Data length is greater than unpacked length");
        }
        // The new array is zero-filled, so {1,2} padded to 4 gives {1,2,0,0}; equal lengths just
        // copy.
        result = new short[unpackedLength];
        System.arraycopy(data, 0, result, 0, data.length);
        return result;
    }
}

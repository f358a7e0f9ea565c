/*
 * Builds an EMF+ red-eye correction effect from little-endian record bytes: an int count comes
 * first, then four ints for each area. The count has to be read before the area ints, because it
 * sets how many of them follow.
 */
package com.belvovio.watermark.internal.c.a.i.core.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusRedEyeCorrectionEffect;

/**
 * Reads the RedEyeCorrectionEffect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.9 RedEyeCorrectionEffect), which the object's
 * GUID selects.
 */
public final class CustomLineCapReader {

    private CustomLineCapReader() {
    }

    public static EmfPlusRedEyeCorrectionEffect read(AppearanceContext reader) {
        EmfPlusRedEyeCorrectionEffect effect = new EmfPlusRedEyeCorrectionEffect();
        effect.setNumberOfAreas(reader.readInt());
        // Two areas give 8 ints, or 32 bytes of the record.
        effect.setAreas(readInts(reader, 4 * effect.getNumberOfAreas()));
        return effect;
    }

    /**
     * Reads count ints in stream order. A count of zero gives an empty array, and a negative count
     * fails when the array is made.
     */
    private static int[] readInts(AppearanceContext reader, int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = reader.readInt();
        }
        return values;
    }
}

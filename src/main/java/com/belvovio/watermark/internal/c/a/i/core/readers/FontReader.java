/*
 * Builds an EMF+ colour matrix effect by reading 25 little-endian floats in stream order through
 * the context. The 25 floats form the 5 by 5 matrix.
 */
package com.belvovio.watermark.internal.c.a.i.core.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusColorMatrixEffect;

/**
 * Reads the ColorMatrixEffect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.6 ColorMatrixEffect), which the object's
 * GUID selects.
 */
public final class FontReader {

    private FontReader() {
    }

    public static EmfPlusColorMatrixEffect read(AppearanceContext reader) {
        EmfPlusColorMatrixEffect effect = new EmfPlusColorMatrixEffect();
        // The matrix takes 100 bytes. If the stream ends first, readFloat raises
        // EndOfStreamException and no effect is returned.
        effect.setMatrix(readFloats(reader, 25));
        return effect;
    }

    private static float[] readFloats(AppearanceContext reader, int count) {
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = reader.readFloat();
        }
        return values;
    }
}

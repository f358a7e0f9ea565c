/*
 * Builds an EMF+ colour lookup table effect from four 256-byte tables, read in the order blue,
 * green, red, alpha.
 */
package com.belvovio.watermark.internal.c.a.i.core.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusColorLookupTableEffect;

/**
 * Reads the ColorLookupTableEffect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.5 ColorLookupTableEffect), which the object's
 * GUID selects.
 */
public final class ImageReader {

    private ImageReader() {
    }

    public static EmfPlusColorLookupTableEffect read(AppearanceContext reader) {
        EmfPlusColorLookupTableEffect effect = new EmfPlusColorLookupTableEffect();
        // readBytes does not raise at the stream's end. A table cut short comes back shorter than
        // 256 bytes, and the tables after it come back empty.
        effect.setBlueLookupTable(reader.readBytes(256));
        effect.setGreenLookupTable(reader.readBytes(256));
        effect.setRedLookupTable(reader.readBytes(256));
        effect.setAlphaLookupTable(reader.readBytes(256));
        return effect;
    }
}

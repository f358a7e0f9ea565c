package com.belvovio.watermark.internal.c.a.i.core.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusBlurEffect;

/**
 * Reads the BlurEffect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.1 BlurEffect), which the object's
 * GUID selects.
 */
public final class BrushReader {

    private BrushReader() {
    }

    public static EmfPlusBlurEffect read(AppearanceContext reader) {
        EmfPlusBlurEffect effect = new EmfPlusBlurEffect();
        effect.setBlurRadius(reader.readFloat());
        effect.setExpandEdge(reader.readInt() != 0);
        return effect;
    }
}

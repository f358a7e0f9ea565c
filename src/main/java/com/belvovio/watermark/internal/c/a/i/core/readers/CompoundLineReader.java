package com.belvovio.watermark.internal.c.a.i.core.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusTintEffect;

/**
 * Reads the TintEffect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.11 TintEffect), which the object's
 * GUID selects.
 */
public final class CompoundLineReader {

    private CompoundLineReader() {
    }

    public static EmfPlusTintEffect read(AppearanceContext reader) {
        EmfPlusTintEffect effect = new EmfPlusTintEffect();
        effect.setHue(reader.readInt());
        effect.setAmount(reader.readInt());
        return effect;
    }
}

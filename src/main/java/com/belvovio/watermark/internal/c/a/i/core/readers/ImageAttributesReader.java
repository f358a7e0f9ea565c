package com.belvovio.watermark.internal.c.a.i.core.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusLevelsEffect;

/**
 * Reads the LevelsEffect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.8 LevelsEffect), which the object's
 * GUID selects.
 */
public final class ImageAttributesReader {

    private ImageAttributesReader() {
    }

    public static EmfPlusLevelsEffect read(AppearanceContext reader) {
        EmfPlusLevelsEffect effect = new EmfPlusLevelsEffect();
        effect.setHighlight(reader.readInt());
        effect.setMidTone(reader.readInt());
        effect.setShadow(reader.readInt());
        return effect;
    }
}

package com.belvovio.watermark.internal.c.a.i.core.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusBrightnessContrastEffect;

/**
 * Reads the BrightnessContrastEffect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.2 BrightnessContrastEffect), which the object's
 * GUID selects.
 */
public final class PenReader {

    private PenReader() {
    }

    public static EmfPlusBrightnessContrastEffect read(AppearanceContext reader) {
        EmfPlusBrightnessContrastEffect effect = new EmfPlusBrightnessContrastEffect();
        effect.setBrightnessLevel(reader.readInt());
        effect.setContrastLevel(reader.readInt());
        return effect;
    }
}

package com.belvovio.watermark.internal.c.a.i.core.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusSharpenEffect;

/**
 * Reads the SharpenEffect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.10 SharpenEffect), which the object's
 * GUID selects.
 */
public final class ImageEffectsReader {

    private ImageEffectsReader() {
    }

    public static EmfPlusSharpenEffect read(AppearanceContext reader) {
        EmfPlusSharpenEffect effect = new EmfPlusSharpenEffect();
        effect.setRadius(reader.readFloat());
        effect.setAmount(reader.readFloat());
        return effect;
    }
}

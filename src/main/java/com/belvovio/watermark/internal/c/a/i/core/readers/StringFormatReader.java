/*
 * Builds an EMF+ hue, saturation and lightness effect from three little-endian ints read in that
 * order, twelve bytes in all.
 */
package com.belvovio.watermark.internal.c.a.i.core.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusHueSaturationLightnessEffect;

/**
 * Reads the HueSaturationLightnessEffect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.7 HueSaturationLightnessEffect), which the object's
 * GUID selects.
 */
public final class StringFormatReader {

    private StringFormatReader() {
    }

    public static EmfPlusHueSaturationLightnessEffect read(AppearanceContext reader) {
        EmfPlusHueSaturationLightnessEffect effect = new EmfPlusHueSaturationLightnessEffect();
        // Each readInt takes four bytes, so the order of these three calls must match the record.
        // A stream that ends early raises EndOfStreamException.
        effect.setHueLevel(reader.readInt());
        effect.setSaturationLevel(reader.readInt());
        effect.setLightnessLevel(reader.readInt());
        return effect;
    }
}

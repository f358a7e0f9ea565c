/*
 * Reads the hue, saturation and lightness of that effect as three consecutive signed 32-bit
 * integers and returns them in one HueSaturationLightness.
 */
package com.belvovio.watermark.internal.c.a.s.internal.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.HueSaturationLightness;

public class EmfPlusImageReader {
    /**
     * The hue-saturation-lightness effect (MS-EMFPLUS 2.2.3.7
     * HueSaturationLightnessEffect): three 32-bit signed integers.
     */
    public static HueSaturationLightness readImage(BinaryReader reader) {
        HueSaturationLightness effect = new HueSaturationLightness();
        // The stream fixes the order: hue, then saturation, then lightness.
        effect.setHue(reader.readInt32());
        effect.setSaturation(reader.readInt32());
        effect.setLightness(reader.readInt32());
        return effect;
    }
}

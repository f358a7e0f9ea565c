package com.belvovio.watermark.internal.c.a.i.core.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusColorCurveEffect;

/**
 * Reads the ColorCurveEffect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.4 ColorCurveEffect), which the object's
 * GUID selects.
 */
public final class RegionReader {

    private RegionReader() {
    }

    public static EmfPlusColorCurveEffect read(AppearanceContext reader) {
        EmfPlusColorCurveEffect effect = new EmfPlusColorCurveEffect();
        effect.setCurveAdjustment(reader.readInt());
        effect.setCurveChannel(reader.readInt());
        effect.setAdjustmentIntensity(reader.readInt());
        return effect;
    }
}

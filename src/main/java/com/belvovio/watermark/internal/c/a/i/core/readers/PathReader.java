package com.belvovio.watermark.internal.c.a.i.core.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusColorBalanceEffect;

/**
 * Reads the ColorBalanceEffect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.3 ColorBalanceEffect), which the object's
 * GUID selects.
 */
public final class PathReader {

    private PathReader() {
    }

    public static EmfPlusColorBalanceEffect read(AppearanceContext reader) {
        EmfPlusColorBalanceEffect effect = new EmfPlusColorBalanceEffect();
        effect.setCyanRed(reader.readInt());
        effect.setMagentaGreen(reader.readInt());
        effect.setYellowBlue(reader.readInt());
        return effect;
    }
}

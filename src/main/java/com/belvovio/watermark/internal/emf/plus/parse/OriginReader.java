package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Origin;

class OriginReader {
    /**
     * Focus scales (MS-EMFPLUS 2.2.2.18 EmfPlusFocusScaleData): the scale count (2), then the x
     * and y scales.
     */
    public static Origin readOrigin(BinaryReader reader) {
        Origin origin = new Origin();
        origin.setKind(reader.readInt32());
        origin.setOriginX(reader.readFloat());
        origin.setOriginY(reader.readFloat());
        return origin;
    }
}

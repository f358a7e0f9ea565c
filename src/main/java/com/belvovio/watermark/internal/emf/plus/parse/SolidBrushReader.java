package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ValueNode;

class SolidBrushReader {
    /**
     * The ARGB color of a solid brush (MS-EMFPLUS 2.2.2.43 EmfPlusSolidBrushData).
     */
    public static ValueNode readSolid(BinaryReader reader) {
        ValueNode solid = new ValueNode();
        solid.setValue(reader.readInt32());
        return solid;
    }
}

/*
 * Reads EMF+ hatch brush data into a HatchNode as three 32-bit values in stream order: the style,
 * the foreground color, then the background color, with no checks on their values.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.HatchNode;

class HatchBrushReader {
    /**
     * Hatch style, foreground color, background color (MS-EMFPLUS 2.2.2.20 EmfPlusHatchBrushData).
     */
    public static HatchNode readHatch(BinaryReader reader) {
        HatchNode hatch = new HatchNode();
        hatch.setStyle(reader.readInt32());
        hatch.setForeColor(reader.readInt32());
        hatch.setBackColor(reader.readInt32());
        return hatch;
    }
}

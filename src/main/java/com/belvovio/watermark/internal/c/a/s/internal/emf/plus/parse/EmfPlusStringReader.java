package com.belvovio.watermark.internal.c.a.s.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;

/**
 * Reads an EMF+ colour (MS-EMFPLUS EmfPlusARGB): one 32-bit little-endian value holding the
 * blue, green, red and alpha bytes in that order, so it reads as 0xAARRGGBB.
 */
public class EmfPlusStringReader {
    public static Color readString(BinaryReader reader) {
        return Color.fromArgb(reader.readInt());
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.emf.plus.parse.EmfPlusStringReader;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;

/**
 * Reads the colour that closes a style record: an EMF+ colour (MS-EMFPLUS EmfPlusARGB), as
 * EmfPlusStringReader reads it.
 */
public class EmfPlusFontStyleReader {
    public static Color readFontStyle(BinaryReader reader) {
        return EmfPlusStringReader.readString(reader);
    }
}

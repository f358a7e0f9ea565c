package com.belvovio.watermark.internal.c.a.s.internal.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Style;
import com.belvovio.watermark.internal.c.a.s.internal.emf.plus.parse.EmfPlusStringReader;

/**
 * Reads the transform matrix that closes a DrawDriverString record when its MatrixPresent field is
 * 1 (MS-EMFPLUS 2.3.4.6), as EmfPlusStringReader reads it.
 */
public class EmfPlusFontStyleReader {
    public static Style readFontStyle(BinaryReader reader) {
        return EmfPlusStringReader.readString(reader);
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Style;
import com.belvovio.watermark.internal.c.a.s.internal.emf.plus.parse.EmfPlusStringReader;

/**
 * Reads the body of EmfPlusMultiplyWorldTransform (MS-EMFPLUS 2.3.9.3): its transform matrix
 * (2.2.2.47), as EmfPlusStringReader reads it.
 */
public class EmfPlusListReader {

    public static Style readList(BinaryReader reader) {
        return EmfPlusStringReader.readString(reader);
    }
}

/*
 * Reads an int count followed by that many floats through PrimitiveArrays into a FloatTrack. The
 * count is set first because the float read depends on it.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.arrayio.PrimitiveArrays;
import com.belvovio.watermark.internal.c.a.s.internal.layout.FloatTrack;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

class EmfPlusStringFormatReader {
    public static FloatTrack readStringFormat(BinaryReader reader) {
        FloatTrack stringFormat = new FloatTrack();
        stringFormat.setValueCount(reader.readInt());
        stringFormat.setValues(PrimitiveArrays.readFloats(stringFormat.getValueCount(), reader));
        return stringFormat;
    }
}

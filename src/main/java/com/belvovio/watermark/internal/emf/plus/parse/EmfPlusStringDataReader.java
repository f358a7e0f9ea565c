/*
 * Reads an int count followed by that many floats through PrimitiveArrays into a FloatSeries. The
 * count is stored before the values because it sets how many are read.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.arrayio.PrimitiveArrays;
import com.belvovio.watermark.internal.c.a.s.internal.layout.FloatSeries;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

class EmfPlusStringDataReader {
    public static FloatSeries readStringData(BinaryReader reader) {
        FloatSeries stringData = new FloatSeries();
        stringData.setValueCount(reader.readInt());
        stringData.setValues(PrimitiveArrays.readFloats(stringData.getValueCount(), reader));
        return stringData;
    }
}

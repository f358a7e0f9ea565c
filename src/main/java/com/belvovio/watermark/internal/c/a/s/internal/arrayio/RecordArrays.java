/*
 * Reads a counted sequence of four-value records from a BinaryReader into a ColorModel2 array,
 * consuming four readValue calls per record in first-to-fourth order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.arrayio;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.util.TypeUtils;

public class RecordArrays {

    public static ColorModel2[] readRecords(int recordCount, BinaryReader reader) {
        ColorModel2[] colors = (ColorModel2[]) ArrayUtil.toJavaArray(ArrayUtil.createInstance(TypeUtils.typeOf(ColorModel2.class), recordCount));
        for (int i = 0; i < colors.length; i++) {
            // A fresh ColorModel2 holds one record's values while they are read, because the array
            // itself is sized up front by ArrayUtil.createInstance from recordCount.
            ColorModel2 si = new ColorModel2();
            si.setFirst(reader.readValue());
            si.setSecond(reader.readValue());
            si.setThird(reader.readValue());
            si.setFourth(reader.readValue());
            // copies the read values into the preallocated array element
            si.copyTo(colors[i]);
        }
        return colors;
    }
}

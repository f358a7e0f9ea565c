/*
 * Reads an int count followed by that many float points into a ColorSet.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.layout.ColorSet;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

class EmfPlusPathDataReader {
    public static ColorSet readPathData(BinaryReader reader) {
        ColorSet pathData = new ColorSet();
        pathData.setCount(reader.readInt());
        // Points are read only for a positive count. A count of zero or less leaves the colors
        // unset and consumes no more bytes.
        if (pathData.getCount() > 0) {
            pathData.setColors(EmfPlusPointReader.readPointArray(pathData.getCount(), reader));
        }
        return pathData;
    }
}

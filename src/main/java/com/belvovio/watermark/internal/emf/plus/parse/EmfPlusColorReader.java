/*
 * Reads four 256-byte channel tables in the fixed order red, green, blue, alpha into a ColorTable.
 * That consumes 1024 bytes in total.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects.ColorTable;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class EmfPlusColorReader {
    public static ColorTable readColor(BinaryReader reader) {
        ColorTable result = new ColorTable();
        result.setRed(reader.readBytes(256));
        result.setGreen(reader.readBytes(256));
        result.setBlue(reader.readBytes(256));
        result.setAlpha(reader.readBytes(256));
        return result;
    }
}

/*
 * Reads three ints in the order red, green, blue into an RgbTriple, consuming twelve bytes.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.layout.RgbTriple;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class EmfPlusRegionReader {
    public static RgbTriple readRegion(BinaryReader reader) {
        RgbTriple region = new RgbTriple();
        region.setRed(reader.readInt());
        region.setGreen(reader.readInt());
        region.setBlue(reader.readInt());
        return region;
    }
}

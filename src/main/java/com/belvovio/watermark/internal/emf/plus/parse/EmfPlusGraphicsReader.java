/*
 * Reads two ints as width and then height into a Dimensions, consuming eight bytes.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.layout.Dimensions;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class EmfPlusGraphicsReader {
    public static Dimensions readGraphics(BinaryReader reader) {
        Dimensions graphics = new Dimensions();
        graphics.setWidth(reader.readInt());
        graphics.setHeight(reader.readInt());
        return graphics;
    }
}

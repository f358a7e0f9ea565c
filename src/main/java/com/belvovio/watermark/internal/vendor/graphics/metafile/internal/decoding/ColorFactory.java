package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2;

/**
 * Reads a COLORREF: four bytes red, green, blue and a reserved byte (the order PaletteReader
 * unpacks from a little-endian Int32: red in the low byte).
 */
public class ColorFactory {
    public Color2 read(BinaryReader reader) {
        Color2 result = new Color2();
        result.setRed(reader.readByte());
        result.setGreen(reader.readByte());
        result.setBlue(reader.readByte());
        result.setReserved(reader.readByte());
        return result;
    }
}

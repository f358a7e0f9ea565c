package com.belvovio.watermark.internal.c.a.s.internal.readers;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Point2;

/**
 * Reads a c.a.s.internal.bitmap.Point2 as two little-endian UInt32 values, cx then cy (the way
 * editors.EmfHeaderReader fills the header's device and millimetre sizes).
 */
public class PointReader {
    public Point2 read(BinaryReader reader) {
        Point2 result = new Point2();
        result.setCx(reader.readUInt32());
        result.setCy(reader.readUInt32());
        return result;
    }
}

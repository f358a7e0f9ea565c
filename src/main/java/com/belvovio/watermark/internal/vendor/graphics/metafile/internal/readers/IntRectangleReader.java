/*
 * Reads two signed 32-bit values (X and Y) followed by four unsigned 16-bit values (width, height,
 * dx and dy) into an IntRectangle, consuming 4 + 4 + 2 * 4 = 16 bytes.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.IntRectangle;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.StructBase;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class IntRectangleReader extends RecordReader {
    public StructBase read(BinaryReader reader) {
        IntRectangle result = new IntRectangle();
        result.setX(reader.readInt32());
        result.setY(reader.readInt32());
        result.setWidth(reader.readUInt16());
        result.setHeight(reader.readUInt16());
        result.setDx(reader.readUInt16());
        result.setDy(reader.readUInt16());
        return result;
    }
}

/*
 * Reads twelve consecutive 16-bit fields into a ShortRecord, 24 bytes in all. The first eight are
 * unsigned: left, top, right, bottom, width, height, count and mode. The last four are signed:
 * red, green, blue and alpha.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.ShortRecord;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.StructBase;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class ShortRecordReader extends RecordReader {
    public StructBase read(BinaryReader reader) {
        ShortRecord result = new ShortRecord();
        result.setLeft(reader.readUInt16());
        // The 0xFFFF mask keeps only the low 16 bits, so the stored value stays in 0..65535.
        result.setTop(reader.readUInt16() & 0xFFFF);
        result.setRight(reader.readUInt16() & 0xFFFF);
        result.setBottom(reader.readUInt16());
        result.setWidth(reader.readUInt16());
        result.setHeight(reader.readUInt16());
        result.setCount(reader.readUInt16());
        result.setMode(reader.readUInt16());
        // The four color fields are read as signed 16-bit values, so they can be negative.
        result.setRed(reader.readInt16());
        result.setGreen(reader.readInt16());
        result.setBlue(reader.readInt16());
        result.setAlpha(reader.readInt16());
        return result;
    }
}

/*
 * Reads two consecutive unsigned 32-bit values into a LongPoint as X then Y, consuming eight
 * bytes.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.LongPoint;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.StructBase;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class PartReader extends RecordReader {
    public StructBase read(BinaryReader reader) {
        LongPoint result = new LongPoint();
        result.setX(reader.readUInt32());
        result.setY(reader.readUInt32());
        return result;
    }
}

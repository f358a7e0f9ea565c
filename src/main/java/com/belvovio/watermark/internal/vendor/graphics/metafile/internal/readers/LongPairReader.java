/*
 * Reads two consecutive unsigned 32-bit values into a LongPair as first and then second, consuming
 * eight bytes.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.LongPair;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.StructBase;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class LongPairReader extends RecordReader {
    public StructBase read(BinaryReader reader) {
        LongPair result = new LongPair();
        result.setFirst(reader.readUInt32());
        result.setSecond(reader.readUInt32());
        return result;
    }
}

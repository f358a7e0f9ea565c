/*
 * Reads an ObjectPairRecord: an unsigned 32-bit count, then a left value through IntPairFactory
 * and a right value through ColorFactory. The count is stored but never used to repeat a read, so
 * exactly one left and one right value are read.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers;

import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.ColorFactory;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.IntPairFactory;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.ObjectPairRecord;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.StructBase;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class ObjectPairReader extends RecordReader {
    public StructBase read(BinaryReader reader) {
        ObjectPairRecord result = new ObjectPairRecord();
        result.setCount(reader.readUInt32() & 0xFFFFFFFFL);
        result.setLeft(new IntPairFactory().read(reader));
        result.setRight(new ColorFactory().read(reader));
        return result;
    }
}

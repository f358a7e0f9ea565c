/*
 * Reads a fixed-layout font metrics block into FontMetrics2, with each setter consuming its bytes
 * in stream order. The block holds two 16-bit values, a 32-bit flags value, ten PANOSE bytes, ten
 * reserved bytes and three trailing signed 32-bit values. That totals 2 + 2 + 4 + 10 + 10 + 12 =
 * 40 bytes, so the stream ends just after the block.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.FontMetrics2;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.StructBase;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class FontMetricsReader extends RecordReader {
    public StructBase read(BinaryReader reader) {
        FontMetrics2 result = new FontMetrics2();
        result.setVersion(reader.readInt16());
        result.setRevision(reader.readInt16());
        result.setFlags(reader.readInt32());
        // The ten PANOSE values are single bytes read one after another, so their order here must
        // match the stream.
        result.setPanoseFamilyType(reader.readByte());
        result.setPanoseSerifStyle(reader.readByte());
        result.setPanoseWeight(reader.readByte());
        result.setPanoseProportion(reader.readByte());
        result.setPanoseContrast(reader.readByte());
        result.setPanoseStrokeVariation(reader.readByte());
        result.setPanoseArmStyle(reader.readByte());
        result.setPanoseLetterform(reader.readByte());
        result.setPanoseMidline(reader.readByte());
        result.setPanoseXHeight(reader.readByte());
        // The ten reserved bytes are still read and stored, so that the stream reaches the
        // counter, offset and total fields.
        result.setReserved1(reader.readByte());
        result.setReserved2(reader.readByte());
        result.setReserved3(reader.readByte());
        result.setReserved4(reader.readByte());
        result.setReserved5(reader.readByte());
        result.setReserved6(reader.readByte());
        result.setReserved7(reader.readByte());
        result.setReserved8(reader.readByte());
        result.setReserved9(reader.readByte());
        result.setReserved10(reader.readByte());
        result.setCounter(reader.readInt32());
        result.setOffset(reader.readInt32());
        result.setTotal(reader.readInt32());
        return result;
    }
}

/*
 * Reads a brush description in stream order into a BrushStyle: the style as unsigned 32 bits, a
 * color through ColorFactory, and then the hatch as unsigned 32 bits.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers;

import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.ColorFactory;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.BrushStyle;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.StructBase;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class BrushStyleReader extends RecordReader {
    public StructBase read(BinaryReader reader) {
        BrushStyle result = new BrushStyle();
        // The 0xFFFFFFFFL mask keeps only the low 32 bits, so the stored value is never negative.
        result.setStyle(reader.readUInt32() & 0xFFFFFFFFL);
        result.setColorRef(new ColorFactory().read(reader));
        result.setHatch(reader.readUInt32() & 0xFFFFFFFFL);
        return result;
    }
}

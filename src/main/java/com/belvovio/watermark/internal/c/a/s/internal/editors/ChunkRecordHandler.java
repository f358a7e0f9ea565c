/*
 * Decodes a payload into an EmfBrushHandleRecord: an unsigned 32-bit handle followed by a
 * BrushStyle read by BrushStyleReader. It then stores the record in records[0] and returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.BrushStyle;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.EmfBrushHandleRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.BrushStyleReader;

public class ChunkRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        EmfBrushHandleRecord record = new EmfBrushHandleRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        record.setHandle(reader.readUInt32());
        // The brush is read after the handle, so it starts 4 bytes into the payload; swapping the
        // two reads would misalign both fields.
        record.setLogBrush((BrushStyle) (new BrushStyleReader()).read(reader));
        records[0] = record;
        return true;
    }
}

/*
 * Decodes a payload into a ShapeOverlay: a Matrix, three unsigned 32-bit values for ticks and the
 * X and Y scale, then a TextRegion from EntryReader. The record's start offset is captured before
 * any read so it can be given to EntryReader, and the result replaces records[0].
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.TextRegion;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.ShapeOverlay;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.EntryReader;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;

public class TextRecordHandler2 extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        // position of the record header, 8 bytes before the current position
        long recordStart = stream.getPosition() - 8L;
        BinaryReader reader = new BinaryReader(stream);
        ShapeOverlay record = new ShapeOverlay(records[0]);
        record.setMatrix((Matrix)(new RecordFactory()).read(reader));
        record.setTicks(reader.readUInt32() & 0xffffffffL);
        record.setScaleX(reader.readUInt32() & 0xffffffffL);
        record.setScaleY(reader.readUInt32() & 0xffffffffL);
        // EntryReader is built with the captured start offset and the constant 2, and it reads
        // from where the scale Y value ended.
        record.setOverlay((TextRegion)(new EntryReader(recordStart, 2)).read(reader));
        records[0] = record;
        return true;
    }
}

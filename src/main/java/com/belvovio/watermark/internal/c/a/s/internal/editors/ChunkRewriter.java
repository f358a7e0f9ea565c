/*
 * Decodes one record body from the stream into a DrawPathRecord that wraps items[0]. It reads a
 * matrix, then an entry count, then that many ObjectArrayRecord entries through FieldReader. The
 * new record replaces items[0], and the method returns true on every path.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.ObjectArrayRecord;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.FieldReader;
import com.belvovio.watermark.internal.metafile.records.DrawPathRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class ChunkRewriter extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] items, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        DrawPathRecord contours = new DrawPathRecord(items[0]);
        // The matrix is read first, before the count, because the count and the entries come after
        // it in the stream.
        contours.setBounds((Matrix)new RecordFactory().create(reader));
        contours.setValue(reader.readInt());
        // The entries are read to move past them in the stream; they are not kept.
        int count = (int)contours.getValue();
        // A count of zero or less skips the loop, so no entry bytes are consumed.
        for (int i = 0; i < count; i++) {
            ObjectArrayRecord entry = (ObjectArrayRecord)new FieldReader().read(reader);
        }
        // The caller sees the decoded record through the array slot.
        items[0] = contours;
        return true;
    }
}

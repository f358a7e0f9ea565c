/*
 * Decodes a glyph-style record into a ClipRecord. A brush matrix, two unsigned 32-bit values and
 * two ints are read first. Then as many FieldReader entries are read as the first unsigned value
 * gives, and they become the record's glyph array before the record replaces records[0].
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.ClipRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.FieldReader;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.ObjectArrayRecord;

public class PolygonRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {

        BinaryReader reader = new BinaryReader(stream);
        ClipRecord emfClipRecord = new ClipRecord(records[0]);
        emfClipRecord.setBrush((Matrix) (new RecordFactory().read(reader)));
        emfClipRecord.setStartOffset(reader.readUInt32());
        emfClipRecord.setEndOffset(reader.readUInt32());
        emfClipRecord.setCount(reader.readInt());
        emfClipRecord.setFlags(reader.readInt());
        // StartOffset serves as the entry count and is cast to int. A value of 0 gives an empty
        // array and nothing more is read, while 4 reads four entries back to back.
        ObjectArrayRecord[] glyphs = new ObjectArrayRecord[(int) emfClipRecord.getStartOffset()];
        for (int i = 0; i < glyphs.length; i++) {
            glyphs[i] = (ObjectArrayRecord) (new FieldReader().read(reader));
        }

        emfClipRecord.setGlyphs(glyphs);
        records[0] = emfClipRecord;

        return true;
    }
}

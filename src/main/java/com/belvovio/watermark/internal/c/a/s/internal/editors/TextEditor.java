/*
 * Decodes a polyline into a PolylineRecord that wraps records[0]. It reads a bounds matrix, an int
 * point count and then that many points through RecordEncoder.readPoints. It stores the result
 * back in records[0] and returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.PolylineRecord;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class TextEditor extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        PolylineRecord textRecord = new PolylineRecord(records[0]);
        textRecord.setBounds((Matrix)new RecordFactory().create(reader));
        textRecord.setCount(reader.readInt());
        // The point count is the int read just above, so a count of 3 makes readPoints consume
        // three points.
        textRecord.setPoints(RecordEncoder.readPoints(textRecord.getCount(), reader));
        records[0] = textRecord;
        return true;
    }
}

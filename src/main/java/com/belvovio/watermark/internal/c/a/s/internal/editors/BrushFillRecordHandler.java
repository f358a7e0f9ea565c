/*
 * Decodes a record body holding a single integer pair. The generic record in records[0] is wrapped
 * as a PathTransform, one IntPair read by an IntPairFactory is stored as its path, and the wrapped
 * record replaces records[0].
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.IntPairFactory;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.PathTransform;

public class BrushFillRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        PathTransform emfRecord = new PathTransform(records[0]);

        BinaryReader reader = new BinaryReader(stream);
        emfRecord.setPath((IntPair) (new IntPairFactory().read(reader)));
        // The caller sees the decoded record only through this write into the array it passed in.
        records[0] = emfRecord;

        return true;
    }
}

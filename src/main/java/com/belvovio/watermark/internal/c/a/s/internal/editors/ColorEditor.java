/*
 * Decodes one record body into a TransformSegments that wraps records[0]. It reads a matrix, then
 * a point count, then that many points, and stores the result back in records[0]. It always
 * returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.TransformSegments;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class ColorEditor extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        TransformSegments segments = new TransformSegments(records[0]);
        segments.setTransform((Matrix)new RecordFactory().create(reader));
        segments.setCount(reader.readInt());
        // readPoints gets the count stored on the line above, so the number of points read equals
        // the int just read from the stream.
        segments.setSegments(RecordEncoder.readPoints(segments.getCount(), reader));
        records[0] = segments;
        return true;
    }
}

/*
 * Decodes a path record into a Path that wraps recs[0]. It reads a matrix brush, an int tick count
 * and then that many segments through RecordEncoder.readSegments. It stores the result back in
 * recs[0] and returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.Path;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class PatternEditor extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] recs, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        Path figure = new Path(recs[0]);
        figure.setBrush((Matrix)new RecordFactory().create(reader));
        figure.setTicks(reader.readInt());
        // The segment count is the tick value stored on the line above, so the tick int must be
        // read before any segments.
        figure.setSegments(RecordEncoder.readSegments(figure.getTicks(), reader));
        recs[0] = figure;
        return true;
    }
}

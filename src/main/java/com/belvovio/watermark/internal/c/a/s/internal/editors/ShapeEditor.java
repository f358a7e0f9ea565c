/*
 * Decodes a polyline body into an EmfPolyLineRecord that wraps records[0]. It reads a matrix
 * transform, then a start IntPair and an end IntPair, in that stream order. It stores the result
 * back in records[0] and returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.IntPairFactory;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfPolyLineRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class ShapeEditor extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        EmfPolyLineRecord polyLine = new EmfPolyLineRecord(records[0]);
        polyLine.setTransform((Matrix)new RecordFactory().create(reader));
        // The start pair comes before the end pair in the stream. Swapping these reads would swap
        // the two points.
        polyLine.setStart((IntPair)new IntPairFactory().read(reader));
        polyLine.setEnd((IntPair)new IntPairFactory().read(reader));
        records[0] = polyLine;
        return true;
    }
}

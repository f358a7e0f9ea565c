/*
 * Replaces the generic record in outRecord[0] with a BrushStyle whose payload is read from the
 * stream. It reads the brush first, through RecordFactory as a Matrix, and then the gradient
 * through PointReader. The one-element array works both ways: it brings the original record in and
 * carries the new one out.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Point2;
import com.belvovio.watermark.internal.c.a.s.internal.readers.PointReader;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.BrushStyle;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;

public class BrushStyleRecordFilter extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] outRecord, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        BrushStyle result = new BrushStyle(outRecord[0]);
        // The two reads follow the payload's byte order, so swapping this call with the next would
        // give each field the other's bytes.
        result.setBrush(new RecordFactory().<Matrix>read(reader));
        result.setGradient(new PointReader().read(reader));
        outRecord[0] = result;
        // The method returns true on every path that doesn't throw; the caller reads the result
        // from the array.
        return true;
    }
}

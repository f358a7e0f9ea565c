/*
 * Rebuilds arr[0] as a PolyPolygon16Record. It reads a bounds matrix, a polygon count and a point
 * count, then one value per polygon, then 16-bit point groups split according to those values. The
 * point count is stored, but the reads below are driven by the per-polygon values.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.RecordDecoder;
import com.belvovio.watermark.internal.c.a.s.internal.readers.RecordEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.PolyPolygon16Record;

public class PolyPolygon16Filter extends StreamFilter
{
    @Override
    public boolean filter(EmfRecord[] arr, Stream s)
    {
        BinaryReader br = new BinaryReader(s);
        PolyPolygon16Record record = new PolyPolygon16Record(arr[0]);
        record.setBounds((Matrix)new RecordFactory().readMatrix(br));
        record.setPolygonCount(br.readUInt32());
        record.setPointCount(br.readUInt32());
        // getPolygonCount() decides how many per-polygon values are read. They must be set on the
        // record before the next call reads them back.
        record.setPointCounts(RecordDecoder.readLongs(
            record.getPolygonCount(), br));
        // The 16-bit points follow the per-polygon values in the stream and are grouped using
        // them.
        record.setPoints(RecordEncoder.readPoint16Groups(
            record.getPointCounts(), br));
        arr[0] = record;
        return true;
    }
}

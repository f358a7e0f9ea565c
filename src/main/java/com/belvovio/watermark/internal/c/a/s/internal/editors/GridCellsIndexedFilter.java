/*
 * Rebuilds arr[0] as a GridCellsIndexed record. It reads a matrix and two unsigned 32-bit fields,
 * then a run of values whose number is the first field, then point data grouped by those values.
 * The order of reads follows the byte layout and must not change.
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
import com.belvovio.watermark.internal.metafile.records.GridCellsIndexed;

public class GridCellsIndexedFilter extends StreamFilter
{
    @Override
    public boolean filter(EmfRecord[] arr, Stream s)
    {
        BinaryReader br = new BinaryReader(s);
        GridCellsIndexed record = new GridCellsIndexed(arr[0]);
        record.setTransform((Matrix)new RecordFactory().readMatrix(br));
        record.setCount(br.readUInt32());
        record.setLength(br.readUInt32());
        // getCount() sets how many values RecordDecoder.readLongs consumes. These values must be
        // stored before the next call, because that call reads them back through getIndices().
        record.setIndices(RecordDecoder.readLongs(
            record.getCount(), br));
        // The 16-bit point groups lie after the index run in the stream, and they are split
        // according to the values just read.
        record.setCells(RecordEncoder.readPoint16Groups(
            record.getIndices(), br));
        arr[0] = record;
        return true;
    }
}

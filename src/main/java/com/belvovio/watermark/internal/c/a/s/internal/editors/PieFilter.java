/*
 * Rebuilds arr[0] as a PieRecord with the same layout as ArcFilter: a matrix, a count, two float
 * scales and a stride, then one TextRegion per stride unit. The one difference is that each
 * EntryReader gets the mode value 2 instead of 1.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import java.util.ArrayList;
import java.util.List;
import com.belvovio.watermark.internal.exceptions.InvalidDataException;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.TextRegion;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.EntryReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.PieRecord;

public class PieFilter extends StreamFilter
{
    @Override
    public boolean filter(EmfRecord[] arr, Stream s)
    {
        // This must run before the reader advances the stream, or the offset would no longer point
        // at the header.
        long __dsr = s.getPosition() - 8; // start of the record, 8 bytes before the current position
        BinaryReader br = new BinaryReader(s);
        PieRecord record = new PieRecord(arr[0]);
        record.setBounds((Matrix)new RecordFactory().readMatrix(br));
        record.setCount(br.readUInt32() & 0xFFFFFFFFL);
        record.setScaleX(br.readSingle());
        record.setScaleY(br.readSingle());
        record.setStride(br.readUInt32());
        // The stride field, read as unsigned, sets the number of entries. For example, 0x80000001
        // = 2147483649 exceeds Integer.MAX_VALUE and throws InvalidDataException before the loop
        // starts.
        long count = record.getStride() & 0xFFFFFFFFL;
        if (count > Integer.MAX_VALUE)
        {
            throw new InvalidDataException();
        }
        List<TextRegion> ar = new ArrayList<TextRegion>();
        for (long i = 0; i < count; ++i)
        {
            // Each entry gets its own EntryReader, built with the shared record start and the mode
            // value 2.
            EntryReader next = new EntryReader(__dsr, 2);
            ar.add((TextRegion)next.read(br));
        }
        record.setPoints(ar.toArray(new TextRegion[0]));
        arr[0] = record;
        return true;
    }
}

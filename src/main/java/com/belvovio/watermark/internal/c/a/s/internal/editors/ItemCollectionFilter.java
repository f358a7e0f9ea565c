/*
 * Rebuilds arr[0] as an ItemCollection. It reads a count, then that many LongPoint items through
 * one shared PartReader, then a fixed 8-byte trailer. All of these are read in stream order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import java.util.ArrayList;
import java.util.List;
import com.belvovio.watermark.internal.exceptions.InvalidDataException;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.LongPoint;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.PartReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.ItemCollection;

public class ItemCollectionFilter extends StreamFilter
{
    @Override
    public boolean filter(EmfRecord[] arr, Stream s)
    {
        final ItemCollection record = new ItemCollection(arr[0]);
        BinaryReader reader = new BinaryReader(s);
        record.setId(reader.readUInt32());
        // The value stored through setId is also the item count, taken as unsigned. Anything above
        // Integer.MAX_VALUE throws, and zero yields an empty item array before the trailer is
        // read.
        long count = record.getId() & 0xFFFFFFFFL;
        if (count > Integer.MAX_VALUE)
        {
            throw new InvalidDataException();
        }
        List<LongPoint> ar = new ArrayList<LongPoint>();
        // Unlike the per-entry readers in the other filters here, a single PartReader instance is
        // reused for every item.
        PartReader next = new PartReader();
        for (long i = 0; i < count; ++i)
        {
            ar.add((LongPoint)next.read(reader));
        }
        record.setItems(ar.toArray(new LongPoint[0]));
        // Exactly 8 bytes are read after the last item, regardless of the count.
        record.setData(reader.readBytes(8));
        arr[0] = record;
        return true;
    }
}

/*
 * Rebuilds arr[0] as a ColorTableRecord by reading three unsigned 32-bit fields and then as many
 * ColorRecord entries as the third field says. Each entry is read by its own DescriptorReader, and
 * the method returns true once the array is stored.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import java.util.ArrayList;
import java.util.List;
import com.belvovio.watermark.internal.exceptions.InvalidDataException;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.ColorRecord;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.DescriptorReader;
import com.belvovio.watermark.internal.imaging.core.metafile.internal.records.ColorTableRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;

public class ColorTableFilter extends StreamFilter
{
    @Override
    public boolean filter(EmfRecord[] arr, Stream s)
    {
        final ColorTableRecord record = new ColorTableRecord(arr[0]);
        BinaryReader reader = new BinaryReader(s);
        record.setFirst(reader.readUInt32());
        record.setSecond(reader.readUInt32());
        record.setCount(reader.readUInt32());
        // The third field is the entry count, taken as unsigned. A value above Integer.MAX_VALUE,
        // such as 0x80000000 = 2147483648, throws before any entry is read. A count of zero stores
        // an empty array.
        long count = record.getCount() & 0xFFFFFFFFL;
        if (count > Integer.MAX_VALUE)
        {
            throw new InvalidDataException();
        }
        List<ColorRecord> cells = new ArrayList<ColorRecord>();
        for (long i = 0; i < count; ++i)
        {
            // Readers are not shared; each iteration builds a new one before reading the next
            // entry.
            DescriptorReader next = new DescriptorReader();
            cells.add((ColorRecord)next.read(reader));
        }
        record.setColors(cells.toArray(new ColorRecord[0]));
        arr[0] = record;
        return true;
    }
}

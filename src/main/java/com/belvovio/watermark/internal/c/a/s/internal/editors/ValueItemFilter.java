/*
 * Rebuilds arr[0] as a ValueItem holding one 32-bit field from the stream, and returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.ValueItem;

public class ValueItemFilter extends StreamFilter
{
    @Override
    public boolean filter(EmfRecord[] arr, Stream s)
    {
        ValueItem record = new ValueItem(arr[0]);
        BinaryReader br = new BinaryReader(s);
        // Masking with 0xFFFFFFFFL keeps the field unsigned, so a value with the top bit set, such
        // as 0x80000000, is stored as 2147483648.
        record.setValue(br.readUInt32() & 0xFFFFFFFFL);
        arr[0] = record;
        return true;
    }
}

/*
 * Rebuilds arr[0] as a ValueRecord holding one 32-bit field read from the stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.ValueRecord;

public class ValueRecordFilter extends StreamFilter
{
    @Override
    public boolean filter(EmfRecord[] arr, Stream s)
    {
        ValueRecord record = new ValueRecord(arr[0]);
        BinaryReader br = new BinaryReader(s);
        // The value is stored exactly as readUInt32 returns it, without the unsigned mask that
        // ValueItemFilter applies.
        record.setValue(br.readUInt32());
        arr[0] = record;
        return true;
    }
}

/*
 * Rebuilds arr[0] as an IcmModeSetting from a single 32-bit field read from the stream, and
 * returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.IcmModeSetting;

public class IcmModeFilter extends StreamFilter
{
    @Override
    public boolean filter(EmfRecord[] arr, Stream s)
    {
        IcmModeSetting record = new IcmModeSetting(arr[0]);
        BinaryReader br = new BinaryReader(s);
        // The mask keeps only the low 32 bits as a non-negative long, so 0xFFFFFFFF is stored as
        // 4294967295.
        record.setIcmMode(br.readUInt32() & 0xFFFFFFFFL);
        arr[0] = record;
        return true;
    }
}

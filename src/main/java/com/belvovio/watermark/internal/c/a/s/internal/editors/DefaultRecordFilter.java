/*
 * Wraps arr[0] in a DefaultRecord without reading anything from the stream, so the stream position
 * is left untouched, and reports success.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.DefaultRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;

public class DefaultRecordFilter extends StreamFilter
{
    @Override
    public boolean filter(EmfRecord[] arr, Stream s)
    {
        DefaultRecord record = new DefaultRecord(arr[0]);
        arr[0] = record;
        return true;
    }
}

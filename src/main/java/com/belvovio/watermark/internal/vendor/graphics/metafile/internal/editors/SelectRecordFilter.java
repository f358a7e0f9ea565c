/*
 * Replaces outRecord[0] with a SelectRecord built from the original record and returns true. The
 * stream is not used, so no bytes are consumed and the stream position stays where it was.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.SelectRecord;

public class SelectRecordFilter extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] outRecord, Stream stream) {
        SelectRecord result = new SelectRecord(outRecord[0]);
        outRecord[0] = result;
        return true;
    }
}

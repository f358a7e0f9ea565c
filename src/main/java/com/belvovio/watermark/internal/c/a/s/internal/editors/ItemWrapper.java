/*
 * Replaces records[0] with a NoOpRecord built from it. It reads nothing from the stream, so the
 * stream position does not change. It always returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.NoOpRecord;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class ItemWrapper extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        records[0] = new NoOpRecord(records[0]);
        return true;
    }
}

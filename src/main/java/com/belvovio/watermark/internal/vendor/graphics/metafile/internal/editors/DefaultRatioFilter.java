/*
 * Replaces outRecord[0] with a DefaultRatio built from the original record and returns true. The
 * stream is never passed on, so this method reads nothing and leaves the stream position where it
 * was.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.DefaultRatio;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;

public class DefaultRatioFilter extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] outRecord, Stream stream) {
        DefaultRatio result = new DefaultRatio(outRecord[0]);
        outRecord[0] = result;
        return true;
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.filters;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * Reads the body of one metafile record from the stream. The first slot of the array holds the
 * record read so far; a filter may replace it with a more specific record built from it.
 */
public abstract class StreamFilter {

    public abstract boolean filter(EmfRecord[] records, Stream stream);
}

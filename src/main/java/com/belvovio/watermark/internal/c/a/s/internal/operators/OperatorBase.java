package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.properties.Record;

/**
 * Reads the body of one record from the stream. The first slot of the array holds the record read
 * so far; an operator may replace it with a more specific record built from it.
 */
public abstract class OperatorBase {

    public abstract boolean apply(Record[] records, Stream stream);
}

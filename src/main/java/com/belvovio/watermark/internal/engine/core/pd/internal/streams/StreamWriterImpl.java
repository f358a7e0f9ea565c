package com.belvovio.watermark.internal.engine.core.pd.internal.streams;

import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableWriteOptions;
import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/**
 * A writer of bit codes into a bit array from an offset.
 */
public class StreamWriterImpl extends StreamWriter {
    private final BitArray data;
    private final int offset;
    private final TableWriteOptions options;

    public StreamWriterImpl(BitArray data, int offset, TableWriteOptions options) {
        this.data = data;
        this.offset = offset;
        this.options = options;
    }
}

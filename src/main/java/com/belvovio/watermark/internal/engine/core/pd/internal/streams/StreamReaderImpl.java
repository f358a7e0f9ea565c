package com.belvovio.watermark.internal.engine.core.pd.internal.streams;

import com.belvovio.watermark.internal.c.a.pd.internal.objectfactory.ReaderOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.parser2.StreamReader;
import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/**
 * A reader of the bit codes of a bit array from an offset, over at most a length of bits.
 */
public class StreamReaderImpl extends StreamReader {
    private final ReaderOptions options;
    private final int length;

    public StreamReaderImpl(BitArray data, int offset, ReaderOptions options, int length) {
        super(offset, data, null);
        this.options = options;
        this.length = length;
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.io.DataStream;

/**
 * Reads DXF data that was handed over as binary but holds ASCII groups (two lines a group).
 */
public class TextItemReader extends AsciiItemReader {
    public TextItemReader(DataStream stream) {
        super(stream.getBaseStream());
    }
}

package com.belvovio.watermark.internal.util;
import com.belvovio.watermark.internal.io.DataStream;

public class PngChunkReader {
    private com.belvovio.watermark.internal.util.BaseStream baseStream;
    private com.belvovio.watermark.internal.io.DataStream dataStream;

    public PngChunkReader(com.belvovio.watermark.internal.io.DataStream dataStream) {
        this.dataStream = dataStream;
    }

    public com.belvovio.watermark.internal.util.BaseStream getBaseStream() {
        return baseStream;
    }
}

package com.belvovio.watermark.internal.util;
import com.belvovio.watermark.internal.io.DataStream;

public class VectorReader {
    private com.belvovio.watermark.internal.io.DataStream dataStream;

    public VectorReader(com.belvovio.watermark.internal.io.DataStream dataStream) {
        this.dataStream = dataStream;
    }

}

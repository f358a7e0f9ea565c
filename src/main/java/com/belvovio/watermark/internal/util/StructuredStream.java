package com.belvovio.watermark.internal.util;
import com.belvovio.watermark.internal.io.DataStream;

public class StructuredStream {
    private com.belvovio.watermark.internal.io.DataStream dataStream;

    public StructuredStream(com.belvovio.watermark.internal.io.DataStream dataStream) {
        this.dataStream = dataStream;
    }

}

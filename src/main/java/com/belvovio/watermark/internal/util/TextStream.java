package com.belvovio.watermark.internal.util;
import com.belvovio.watermark.internal.io.DataStream;

public class TextStream {
    private com.belvovio.watermark.internal.io.DataStream dataStream;

    public TextStream(com.belvovio.watermark.internal.io.DataStream dataStream) {
        this.dataStream = dataStream;
    }

}

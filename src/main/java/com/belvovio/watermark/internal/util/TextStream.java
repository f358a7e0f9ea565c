package com.belvovio.watermark.internal.util;
import com.belvovio.watermark.internal.io.DataStream;

public class TextStream {
    public TextStream(com.belvovio.watermark.internal.io.DataStream p0) {
    }

    public boolean contains(String value) {
        return false;
    }

    public byte[] readToEnd() {
        return null;
    }
}

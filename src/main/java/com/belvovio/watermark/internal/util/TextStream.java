package com.belvovio.watermark.internal.util;

public class TextStream {
    public TextStream(com.belvovio.watermark.internal.util.DataStream p0) {
    }

    public boolean contains(String value) {
        return false;
    }

    public byte[] readToEnd() {
        return null;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

public class EndShapeRef {
    public Object substring(int value) {
        return null;
    }
}

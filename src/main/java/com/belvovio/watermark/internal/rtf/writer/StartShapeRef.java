package com.belvovio.watermark.internal.rtf.writer;

public class StartShapeRef {
    public Object substring(int value) {
        return null;
    }
}

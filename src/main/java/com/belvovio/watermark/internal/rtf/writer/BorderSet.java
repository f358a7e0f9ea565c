package com.belvovio.watermark.internal.rtf.writer;

public class BorderSet {
    public com.belvovio.watermark.internal.rtf.writer.BorderAt getBorderAt(int value) {
        return null;
    }
}

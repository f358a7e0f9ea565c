package com.belvovio.watermark.internal.rtf.writer;

public class ShapeInfo {
    private int kind;

    public int getKind() {
        return kind;
    }
}

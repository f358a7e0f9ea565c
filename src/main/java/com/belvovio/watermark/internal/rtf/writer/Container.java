package com.belvovio.watermark.internal.rtf.writer;

public class Container {
    private int width;

    public int getWidth() {
        return width;
    }
}

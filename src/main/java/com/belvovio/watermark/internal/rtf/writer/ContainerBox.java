package com.belvovio.watermark.internal.rtf.writer;

public class ContainerBox {
    private int originX;
    private int originY;

    public int getOriginX() {
        return originX;
    }

    public int getOriginY() {
        return originY;
    }
}

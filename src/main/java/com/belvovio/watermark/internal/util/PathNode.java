package com.belvovio.watermark.internal.util;

public class PathNode {
    private com.belvovio.watermark.internal.drawing.SolidBrush brush;

    public void setBrush(com.belvovio.watermark.internal.drawing.SolidBrush value) {
        this.brush = value;
    }
}

package com.belvovio.watermark.internal.util;

public class StrokeStyle {
    public StrokeStyle(com.belvovio.watermark.internal.util.ArrowHead p0, com.belvovio.watermark.internal.util.ArrowHead p1, int p2, float p3) {
    }

}

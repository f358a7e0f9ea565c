package com.belvovio.watermark.internal.util;

public class PathNode {
    private com.belvovio.watermark.internal.drawing.SolidBrush brush;

    public static Object fromBrush(com.belvovio.watermark.internal.util.BrushTransform value) {
        return null;
    }

    public static Object fromRectangle(com.belvovio.watermark.internal.util.BrushTransform value) {
        return null;
    }

    public Object setBrush(com.belvovio.watermark.internal.drawing.SolidBrush value) {
        return null;
    }
}

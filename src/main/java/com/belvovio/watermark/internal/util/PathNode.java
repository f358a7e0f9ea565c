package com.belvovio.watermark.internal.util;

public class PathNode {
    private com.belvovio.watermark.internal.drawing.SolidBrush brush;

    public static com.belvovio.watermark.internal.util.PathNode fromBounds(Object value) {
        return null;
    }

    public static Object fromBrush(com.belvovio.watermark.internal.util.BrushTransform value) {
        return null;
    }

    public static com.belvovio.watermark.internal.util.GroupNode fromRectangle(com.belvovio.watermark.internal.util.BrushTransform value) {
        return null;
    }

    public static com.belvovio.watermark.internal.util.PathNode line(Object object, Object object1) {
        return null;
    }

    public Object setBrush(com.belvovio.watermark.internal.drawing.SolidBrush value) {
        return null;
    }
}

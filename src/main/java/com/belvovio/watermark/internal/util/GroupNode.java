package com.belvovio.watermark.internal.util;

public class GroupNode {
    private Object clip;
    private java.util.ArrayList items;
    private com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix matrix;
    private long transform;

    public com.belvovio.watermark.internal.rtf.writer.ListOverride add(Object value) {
        return null;
    }

    public Object addChild(com.belvovio.watermark.internal.util.GroupNode value) {
        return null;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix getMatrix() {
        return matrix;
    }

    public long getTransform() {
        return transform;
    }

    public Object setClip(Object value) {
        return null;
    }

    public Object setItems(java.util.ArrayList value) {
        return null;
    }

    public Object setMatrix(com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix value) {
        return null;
    }

    public Object setTransform(com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix value) {
        return null;
    }
}

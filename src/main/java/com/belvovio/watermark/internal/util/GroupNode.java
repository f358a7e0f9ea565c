package com.belvovio.watermark.internal.util;

public class GroupNode {
    private Object clip;
    private java.util.ArrayList items;
    private com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix matrix;

    public com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix getMatrix() {
        return matrix;
    }

    public void setClip(Object value) {
        this.clip = value;
    }

    public void setItems(java.util.ArrayList value) {
        this.items = value;
    }

    public void setMatrix(com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix value) {
        this.matrix = value;
    }
}

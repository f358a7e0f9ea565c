package com.belvovio.watermark.internal.util;

public class GroupNode {
    private java.util.ArrayList items;
    private Object matrix;
    private Object transform;

    public Object addChild(com.belvovio.watermark.internal.util.GroupNode value) {
        return null;
    }

    public Object getMatrix() {
        return matrix;
    }

    public Object getTransform() {
        return transform;
    }

    public Object setItems(java.util.ArrayList value) {
        return null;
    }

    public Object setTransform(com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix value) {
        return null;
    }
}

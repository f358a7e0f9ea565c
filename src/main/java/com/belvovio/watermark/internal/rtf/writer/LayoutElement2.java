package com.belvovio.watermark.internal.rtf.writer;

public class LayoutElement2 {
    public Object element;
    private Object clipPath;
    private Object clipRect;
    private Object headerGroup;
    private int height;
    private Object transform;

    public Object getClipPath() {
        return clipPath;
    }

    public Object getClipRect() {
        return clipRect;
    }

    public Object getHeaderGroup() {
        return headerGroup;
    }

    public int getHeight() {
        return height;
    }

    public Object getTransform() {
        return transform;
    }
}

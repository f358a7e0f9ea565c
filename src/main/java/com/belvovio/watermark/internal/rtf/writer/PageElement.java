package com.belvovio.watermark.internal.rtf.writer;

public class PageElement {
    public com.belvovio.watermark.internal.rtf.writer.Document document;
    public com.belvovio.watermark.internal.rtf.writer.CellPart element;
    private boolean borders;
    private Object clipPath;
    private int height;
    private int left;
    private com.belvovio.watermark.internal.rtf.writer.BorderShape pageBorder;
    private Object top;
    private int width;

    public Object getClipPath() {
        return clipPath;
    }

    public int getHeight() {
        return height;
    }

    public int getLeft() {
        return left;
    }

    public com.belvovio.watermark.internal.rtf.writer.BorderShape getPageBorder() {
        return pageBorder;
    }

    public Object getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public boolean hasBorders() {
        return borders;
    }
}

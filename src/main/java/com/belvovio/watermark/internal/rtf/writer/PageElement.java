package com.belvovio.watermark.internal.rtf.writer;

public class PageElement {
    public Object document;
    public Object element;
    private Object borders;
    private Object clipPath;
    private Object height;
    private Object left;
    private Object pageBorder;
    private Object top;
    private Object width;

    public Object accept(com.belvovio.watermark.internal.rtf.writer.PageRenderer value) {
        return null;
    }

    public Object getClipPath() {
        return clipPath;
    }

    public Object getHeight() {
        return height;
    }

    public Object getLeft() {
        return left;
    }

    public Object getPageBorder() {
        return pageBorder;
    }

    public Object getTop() {
        return top;
    }

    public Object getWidth() {
        return width;
    }

    public Object hasBorders() {
        return borders;
    }

    public Object hasContent(boolean value) {
        return null;
    }
}

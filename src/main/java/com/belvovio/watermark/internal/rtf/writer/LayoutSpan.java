package com.belvovio.watermark.internal.rtf.writer;

public class LayoutSpan {
    private Object charSpacing;
    private Object ownSpacing;
    private Object scale;
    private Object scaleInherited;
    private Object sourceSpan;

    public static Object create(com.belvovio.watermark.internal.rtf.writer.Span value) {
        return null;
    }

    public Object getCharSpacing() {
        return charSpacing;
    }

    public Object getOwnSpacing() {
        return ownSpacing;
    }

    public Object getScale() {
        return scale;
    }

    public Object getSourceSpan() {
        return sourceSpan;
    }

    public Object isScaleInherited() {
        return scaleInherited;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

public class TableLayout {
    private com.belvovio.watermark.internal.util.BrushTransform clipRect;
    private Object nestingLevel;
    private long transform;

    public com.belvovio.watermark.internal.util.BrushTransform getClipRect() {
        return clipRect;
    }

    public long getTransform() {
        return transform;
    }

    public void setNestingLevel(Object value) {
        this.nestingLevel = value;
    }
}

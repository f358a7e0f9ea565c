package com.belvovio.watermark.internal.rtf.writer;

public class LayoutEvent {
    private int kind;

    public LayoutEvent(com.belvovio.watermark.internal.rtf.writer.ColumnWidthNode p0, int p1, int p2, Object p3) {
    }

    public LayoutEvent(com.belvovio.watermark.internal.rtf.writer.LayoutNode2 p0, int p1, int p2, Object p3) {
    }

    public int getKind() {
        return kind;
    }
}

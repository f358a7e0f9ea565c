package com.belvovio.watermark.internal.rtf.writer;

public class LayoutEvent {
    private com.belvovio.watermark.internal.rtf.writer.ColumnWidthNode columnWidthNode;
    private int intValue;
    private int intValue2;
    private com.belvovio.watermark.internal.rtf.writer.LayoutNode2 layoutNode2;
    private Object object;

    public LayoutEvent(com.belvovio.watermark.internal.rtf.writer.ColumnWidthNode columnWidthNode, int intValue, int intValue2, Object object) {
        this.columnWidthNode = columnWidthNode;
        this.intValue = intValue;
        this.intValue2 = intValue2;
        this.object = object;
    }

    public LayoutEvent(com.belvovio.watermark.internal.rtf.writer.LayoutNode2 layoutNode2, int intValue, int intValue2, Object object) {
        this.layoutNode2 = layoutNode2;
        this.intValue = intValue;
        this.intValue2 = intValue2;
        this.object = object;
    }

}

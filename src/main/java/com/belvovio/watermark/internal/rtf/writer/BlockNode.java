package com.belvovio.watermark.internal.rtf.writer;

public class BlockNode extends com.belvovio.watermark.internal.rtf.writer.LayoutNode2 {
    private com.belvovio.watermark.internal.rtf.writer.CellBorder cells;
    private com.belvovio.watermark.internal.rtf.writer.CellBorder firstBorder;
    private com.belvovio.watermark.internal.rtf.writer.Span firstSpan;
    private int fixedWidth;
    private Object format;
    private com.belvovio.watermark.internal.rtf.writer.Span lastSpan;
    private int maxWidth;
    private int minWidth;
    private com.belvovio.watermark.internal.rtf.writer.ParentBlock parentBlock;
    private com.belvovio.watermark.internal.rtf.writer.LayoutSettings settings;

    public com.belvovio.watermark.internal.rtf.writer.CellBorder getCells() {
        return cells;
    }

    public com.belvovio.watermark.internal.rtf.writer.CellBorder getFirstBorder() {
        return firstBorder;
    }

    public int getFixedWidth() {
        return fixedWidth;
    }

    public Object getFormat() {
        return format;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public com.belvovio.watermark.internal.rtf.writer.ParentBlock getParentBlock() {
        return parentBlock;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutSettings getSettings() {
        return settings;
    }

    public void setFirstSpan(com.belvovio.watermark.internal.rtf.writer.Span value) {
        this.firstSpan = value;
    }

    public void setFormat(Object value) {
        this.format = value;
    }

    public void setLastSpan(com.belvovio.watermark.internal.rtf.writer.Span value) {
        this.lastSpan = value;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

public class BlockNode {
    private Object cells;
    private Object container;
    private com.belvovio.watermark.internal.rtf.writer.Span firstSpan;
    private Object fixedWidth;
    private com.belvovio.watermark.internal.rtf.writer.Span lastSpan;
    private Object maxWidth;
    private Object minWidth;
    private Object parentBlock;
    private Object settings;

    public Object getCells() {
        return cells;
    }

    public Object getContainer() {
        return container;
    }

    public Object getFixedWidth() {
        return fixedWidth;
    }

    public Object getMaxWidth() {
        return maxWidth;
    }

    public Object getMinWidth() {
        return minWidth;
    }

    public Object getParentBlock() {
        return parentBlock;
    }

    public Object getSettings() {
        return settings;
    }

    public Object refreshLayout() {
        return null;
    }

    public Object setFirstSpan(com.belvovio.watermark.internal.rtf.writer.Span value) {
        return null;
    }

    public Object setLastSpan(com.belvovio.watermark.internal.rtf.writer.Span value) {
        return null;
    }
}

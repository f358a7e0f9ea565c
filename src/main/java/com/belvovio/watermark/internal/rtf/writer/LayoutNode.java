package com.belvovio.watermark.internal.rtf.writer;

public class LayoutNode extends com.belvovio.watermark.internal.rtf.writer.LayoutNode2 {
    private com.belvovio.watermark.internal.rtf.writer.DocumentLayout documentLayout;
    private com.belvovio.watermark.internal.rtf.writer.TableCell firstCell;
    private boolean fixed;
    private com.belvovio.watermark.internal.rtf.writer.LayoutElement lastCell;
    private Object layoutTarget;
    private com.belvovio.watermark.internal.rtf.writer.LayoutElement leadingPart;
    private com.belvovio.watermark.internal.rtf.writer.Story storyRoot;
    private com.belvovio.watermark.internal.rtf.writer.LayoutElement trailingPart;

    com.belvovio.watermark.internal.rtf.writer.DocumentLayout getDocumentLayout() {
        return documentLayout;
    }

    public com.belvovio.watermark.internal.rtf.writer.TableCell getFirstCell() {
        return firstCell;
    }

    com.belvovio.watermark.internal.rtf.writer.LayoutElement getLeadingPart() {
        return leadingPart;
    }

    com.belvovio.watermark.internal.rtf.writer.Story getStoryRoot() {
        return storyRoot;
    }

    com.belvovio.watermark.internal.rtf.writer.LayoutElement getTrailingPart() {
        return trailingPart;
    }

    void setFirstCell(com.belvovio.watermark.internal.rtf.writer.LayoutElement value) {
        this.firstCell = (com.belvovio.watermark.internal.rtf.writer.TableCell) (Object) value;
    }

    public void setFixed(boolean value) {
        this.fixed = value;
    }

    void setLastCell(com.belvovio.watermark.internal.rtf.writer.LayoutElement value) {
        this.lastCell = value;
    }

    public void setLayoutTarget(Object value) {
        this.layoutTarget = value;
    }

    void setLeadingPart(com.belvovio.watermark.internal.rtf.writer.LayoutElement value) {
        this.leadingPart = value;
    }

    void setTrailingPart(com.belvovio.watermark.internal.rtf.writer.LayoutElement value) {
        this.trailingPart = value;
    }
}

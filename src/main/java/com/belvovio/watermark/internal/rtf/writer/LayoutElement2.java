package com.belvovio.watermark.internal.rtf.writer;

public class LayoutElement2 {
    public com.belvovio.watermark.internal.rtf.writer.CellPart element;
    private float left;
    private float top;
    private com.belvovio.watermark.internal.rtf.writer.LayoutElement layoutElement;

    public LayoutElement2() {
    }

    public LayoutElement2(com.belvovio.watermark.internal.rtf.writer.LayoutElement layoutElement) {
        this.layoutElement = layoutElement;
    }

    float getLeft() throws Exception {
        return left;
    }

    float getTop() throws Exception {
        return top;
    }

}

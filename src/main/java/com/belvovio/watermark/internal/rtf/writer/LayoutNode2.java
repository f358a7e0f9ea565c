package com.belvovio.watermark.internal.rtf.writer;

public class LayoutNode2 extends com.belvovio.watermark.internal.rtf.writer.LayoutItem {
    private Object firstPart;
    private com.belvovio.watermark.internal.rtf.writer.LayoutElement lastPart;

    Object getFirstPart() {
        return firstPart;
    }

    com.belvovio.watermark.internal.rtf.writer.LayoutElement getLastPart() {
        return lastPart;
    }

}

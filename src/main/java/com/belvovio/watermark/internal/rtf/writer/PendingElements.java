package com.belvovio.watermark.internal.rtf.writer;

public class PendingElements {
    public com.belvovio.watermark.internal.rtf.writer.ListOverride add(com.belvovio.watermark.internal.rtf.writer.LayoutElement value) {
        return null;
    }
}

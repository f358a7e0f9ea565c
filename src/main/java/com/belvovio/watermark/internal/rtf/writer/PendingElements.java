package com.belvovio.watermark.internal.rtf.writer;

public class PendingElements {
    public Object add(com.belvovio.watermark.internal.rtf.writer.LayoutElement value) {
        return null;
    }
}

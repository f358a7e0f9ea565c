package com.belvovio.watermark.internal.rtf.writer;

public class Structure {
    private com.belvovio.watermark.internal.rtf.writer.LayoutItem container;

    public com.belvovio.watermark.internal.rtf.writer.LayoutItem getContainer() {
        return container;
    }
}

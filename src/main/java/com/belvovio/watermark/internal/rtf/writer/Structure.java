package com.belvovio.watermark.internal.rtf.writer;

public class Structure {
    private com.belvovio.watermark.internal.rtf.writer.Container container;

    public com.belvovio.watermark.internal.rtf.writer.Container getContainer() {
        return container;
    }
}

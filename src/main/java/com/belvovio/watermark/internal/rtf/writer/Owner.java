package com.belvovio.watermark.internal.rtf.writer;

public class Owner {
    private com.belvovio.watermark.internal.rtf.writer.Attributes attributes;

    public com.belvovio.watermark.internal.rtf.writer.Attributes getAttributes() {
        return attributes;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

public class Properties {
    private com.belvovio.watermark.internal.rtf.writer.Owner owner;

    public com.belvovio.watermark.internal.rtf.writer.Owner getOwner() {
        return owner;
    }
}

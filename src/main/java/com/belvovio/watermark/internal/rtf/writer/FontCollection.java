package com.belvovio.watermark.internal.rtf.writer;

public class FontCollection extends com.belvovio.watermark.internal.rtf.writer.FontTable {
    public com.belvovio.watermark.internal.rtf.writer.FontCollection cloneCollection() {
        return null;
    }
}

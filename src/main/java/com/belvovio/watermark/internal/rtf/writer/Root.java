package com.belvovio.watermark.internal.rtf.writer;

public class Root {
    private com.belvovio.watermark.internal.rtf.writer.FontInfo fontInfo;

    public com.belvovio.watermark.internal.rtf.writer.FontInfo getFontInfo() {
        return fontInfo;
    }
}

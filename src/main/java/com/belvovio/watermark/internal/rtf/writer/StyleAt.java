package com.belvovio.watermark.internal.rtf.writer;

public class StyleAt {
    private com.belvovio.watermark.internal.rtf.writer.FontFormat fontFormat;

    public com.belvovio.watermark.internal.rtf.writer.FontFormat getFontFormat() {
        return fontFormat;
    }
}

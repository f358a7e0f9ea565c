package com.belvovio.watermark.internal.rtf.writer;

public class ParagraphMark {
    private com.belvovio.watermark.internal.rtf.writer.Font font;

    public com.belvovio.watermark.internal.rtf.writer.Font getFont() {
        return font;
    }
}

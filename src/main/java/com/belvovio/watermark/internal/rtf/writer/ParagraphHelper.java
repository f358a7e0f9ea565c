package com.belvovio.watermark.internal.rtf.writer;

public class ParagraphHelper {
    private com.belvovio.watermark.internal.rtf.writer.PageRenderer pageRenderer;

    public ParagraphHelper(com.belvovio.watermark.internal.rtf.writer.PageRenderer pageRenderer) {
        this.pageRenderer = pageRenderer;
    }

}

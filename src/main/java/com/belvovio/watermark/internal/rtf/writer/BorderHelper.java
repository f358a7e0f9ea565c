package com.belvovio.watermark.internal.rtf.writer;

public class BorderHelper {
    private com.belvovio.watermark.internal.rtf.writer.PageRenderer pageRenderer;

    public BorderHelper(com.belvovio.watermark.internal.rtf.writer.PageRenderer pageRenderer) {
        this.pageRenderer = pageRenderer;
    }

}

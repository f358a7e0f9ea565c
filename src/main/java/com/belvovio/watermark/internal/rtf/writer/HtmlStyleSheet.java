package com.belvovio.watermark.internal.rtf.writer;

public class HtmlStyleSheet {
    private com.belvovio.watermark.internal.rtf.writer.LoadOptions loadOptions;

    public HtmlStyleSheet() {
    }

    public HtmlStyleSheet(com.belvovio.watermark.internal.rtf.writer.LoadOptions loadOptions) {
        this.loadOptions = loadOptions;
    }

}

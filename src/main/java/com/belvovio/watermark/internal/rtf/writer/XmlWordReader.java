package com.belvovio.watermark.internal.rtf.writer;

public class XmlWordReader {
    private com.belvovio.watermark.internal.rtf.writer.HtmlStyleSheet htmlStyleSheet;

    public XmlWordReader(com.belvovio.watermark.internal.rtf.writer.HtmlStyleSheet htmlStyleSheet) {
        this.htmlStyleSheet = htmlStyleSheet;
    }

}

package com.belvovio.watermark.internal.rtf.writer;

public class ParagraphHelper {
    public ParagraphHelper(com.belvovio.watermark.internal.rtf.writer.PageRenderer p0) {
    }

    public Object beginPage(com.belvovio.watermark.internal.rtf.writer.PageElement pageElement, com.belvovio.watermark.internal.rtf.writer.CellStyleBuilder cellStyleBuilder) {
        return null;
    }

    public Object endPage(com.belvovio.watermark.internal.rtf.writer.PageElement pageElement, com.belvovio.watermark.internal.rtf.writer.CellStyleBuilder cellStyleBuilder) {
        return null;
    }
}

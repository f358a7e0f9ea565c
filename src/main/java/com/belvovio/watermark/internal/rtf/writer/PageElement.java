package com.belvovio.watermark.internal.rtf.writer;

public class PageElement {
    public com.belvovio.watermark.internal.rtf.writer.Document document;
    public com.belvovio.watermark.internal.rtf.writer.CellPart element;

}

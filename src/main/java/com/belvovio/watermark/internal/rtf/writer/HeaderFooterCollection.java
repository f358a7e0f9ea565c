package com.belvovio.watermark.internal.rtf.writer;

public class HeaderFooterCollection {
    public HeaderFooterCollection(com.belvovio.watermark.internal.rtf.writer.WordDocument p0, int p1) {
    }

}

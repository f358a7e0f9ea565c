package com.belvovio.watermark.internal.rtf.writer;

public class HeadersFooters {
    public com.belvovio.watermark.internal.rtf.writer.HeaderFooter getByType(Object value) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.HeaderFooter getByType(int value) {
        return null;
    }
}

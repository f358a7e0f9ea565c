package com.belvovio.watermark.internal.rtf.writer;

public class HeaderFooters {
    public com.belvovio.watermark.internal.rtf.writer.HeaderFooter getByType(int value) {
        return null;
    }
}

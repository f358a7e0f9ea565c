package com.belvovio.watermark.internal.rtf.writer;

public class SectionPropertySet {
    public com.belvovio.watermark.internal.rtf.writer.SectionPropertySet deepClone() {
        return null;
    }
}

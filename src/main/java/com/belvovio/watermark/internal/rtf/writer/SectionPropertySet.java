package com.belvovio.watermark.internal.rtf.writer;

public class SectionPropertySet extends com.belvovio.watermark.internal.rtf.writer.FileTypeInfo {
    public com.belvovio.watermark.internal.rtf.writer.SectionPropertySet deepClone() {
        return null;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

public class SectionList {
    public SectionList(com.belvovio.watermark.internal.rtf.writer.WordDocument p0) {
    }

    public java.util.Iterator<com.belvovio.watermark.internal.rtf.writer.Section> iterator() {
        return null;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

public class SectionList {
    public Object iterator() {
        return null;
    }
}

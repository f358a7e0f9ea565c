package com.belvovio.watermark.internal.rtf.writer;

public class SectionAttributes {
    public Object getDirectSectionAttr(int value) {
        return null;
    }

    public Object setSectionAttr(int intValue, Object object) {
        return null;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

public class TemplateIdMap {
    public com.belvovio.watermark.internal.rtf.writer.ListOverride add(int intValue, int intValue1) {
        return null;
    }

    public int get(int value) {
        return 0;
    }

    public Object set(int intValue, int intValue1) {
        return null;
    }
}

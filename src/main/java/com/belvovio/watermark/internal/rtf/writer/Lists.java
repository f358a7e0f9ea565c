package com.belvovio.watermark.internal.rtf.writer;

public class Lists {
    public Object addOverride(com.belvovio.watermark.internal.rtf.writer.ListOverride value) {
        return null;
    }

    public Object addTemplate(com.belvovio.watermark.internal.rtf.writer.ListTemplate value) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.ListOverride getListOverride(int value) {
        return null;
    }

    public int nextListId() {
        return 0;
    }
}

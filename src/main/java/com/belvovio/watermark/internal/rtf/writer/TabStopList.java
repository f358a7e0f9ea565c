package com.belvovio.watermark.internal.rtf.writer;

public class TabStopList {
    private int count;

    public com.belvovio.watermark.internal.rtf.writer.ListOverride add(Object value) {
        return null;
    }

    public Object findTabStop(Object value) {
        return null;
    }

    public int getCount() {
        return count;
    }
}

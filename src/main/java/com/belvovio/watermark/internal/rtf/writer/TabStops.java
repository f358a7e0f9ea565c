package com.belvovio.watermark.internal.rtf.writer;

public class TabStops {
    private int count;

    public Object add(com.belvovio.watermark.internal.rtf.writer.TabStop value) {
        return null;
    }

    public Object clear() {
        return null;
    }

    public int getCount() {
        return count;
    }

    public com.belvovio.watermark.internal.rtf.writer.TabStop getTabStop(int value) {
        return null;
    }
}

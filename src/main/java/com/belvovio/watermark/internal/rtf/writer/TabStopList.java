package com.belvovio.watermark.internal.rtf.writer;

public class TabStopList {
    private int count;

    public int getCount() {
        return count;
    }
}

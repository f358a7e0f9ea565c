package com.belvovio.watermark.internal.util;

/**
 * A rendered page as its output sees it: the page size in points (width as float bits in the low
 * 32 bits, height in the high 32 bits) and the paper tray it is printed from.
 */
public class PageInfo {
    private int paperTray;
    private long size;
    private Object object;

    public PageInfo(long size, Object object) {
        this.size = size;
        this.object = object;
    }

    public PageInfo(long size, int paperTray) {
        this.size = size;
        this.paperTray = paperTray;
    }

    public long getSize() {
        return size;
    }

    public int getPaperTray() {
        return paperTray;
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.ij;

import com.belvovio.watermark.internal.c.a.s.internal.jb.c;

import java.util.Map;

/** The Exif metadata of an image: its entries by tag, and whether they were stored big-endian. */
public class b {
    private final Map<Integer, c.Entry> entries;
    private boolean bigEndian;

    public b(Map<Integer, c.Entry> entries) {
        this.entries = entries;
    }

    public Map<Integer, c.Entry> getEntries() {
        return entries;
    }

    /** Sets whether the data were stored in Motorola byte order. */
    public void do__4(boolean value) {
        bigEndian = value;
    }

    public boolean isBigEndian() {
        return bigEndian;
    }
}

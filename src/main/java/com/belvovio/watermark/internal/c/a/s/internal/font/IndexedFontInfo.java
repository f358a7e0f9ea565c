/*
 * Adds an integer index to FontInfo, kept alongside the caption, source and offset.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

public class IndexedFontInfo extends FontInfo {
    private int index;

    public IndexedFontInfo(int index, String caption, DataSource source, long offset) {
        super(caption, source, offset);
        this.index = index;
    }
}

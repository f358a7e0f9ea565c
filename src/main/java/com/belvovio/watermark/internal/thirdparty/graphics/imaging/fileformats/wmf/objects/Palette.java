package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

/**
 * A palette object (MS-WMF 2.2.1.3 Palette): the first entry and the entries.
 */
public class Palette {
    private int start;
    private PaletteEntry[] entries;

    public int getStart() {
        return start;
    }

    public void setStart(int value) {
        start = value;
    }

    public PaletteEntry[] getEntries() {
        return entries;
    }

    public void setEntries(PaletteEntry[] value) {
        entries = value;
    }
}

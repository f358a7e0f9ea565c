package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

/**
 * A palette entry object with the object-table index it is stored under.
 */
public class WmfPaletteEntryRecord extends WmfRecord {
    private int index;
    private PaletteEntry paletteEntry;

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public PaletteEntry getPaletteEntry() {
        return paletteEntry;
    }

    public void setPaletteEntry(PaletteEntry value) {
        paletteEntry = value;
    }
}

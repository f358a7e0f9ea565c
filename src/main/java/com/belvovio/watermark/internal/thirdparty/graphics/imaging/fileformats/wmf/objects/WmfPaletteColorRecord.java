package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

/**
 * A palette entry object with the object-table index it is stored under.
 */
public class WmfPaletteColorRecord extends WmfRecord {
    private int index;
    private PaletteEntry paletteColor;

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public PaletteEntry getPaletteColor() {
        return paletteColor;
    }

    public void setPaletteColor(PaletteEntry value) {
        paletteColor = value;
    }
}

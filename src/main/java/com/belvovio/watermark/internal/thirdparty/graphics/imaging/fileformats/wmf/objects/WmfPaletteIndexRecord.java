/*
 * Holds a palette record's object-table index and its palette.
 */
package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

/**
 * META_CREATEPALETTE (MS-WMF 2.3.4.3): the palette and the object-table index.
 */
public class WmfPaletteIndexRecord extends WmfRecord {
    private int index;
    /**
     * Stored by reference and null until set.
     */
    private Palette palette;

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public Palette getPalette() {
        return palette;
    }

    public void setPalette(Palette value) {
        palette = value;
    }
}

package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

/**
 * An EMF+ palette (MS-EMFPLUS 2.2.2.28 EmfPlusPalette): the PaletteStyle flags (2.1.2.6) and the
 * ARGB entries.
 */
public class EmfPlusPalette {
    private int paletteStyleFlags;
    private int[] entries;

    public int getPaletteStyleFlags() {
        return paletteStyleFlags;
    }

    public void setPaletteStyleFlags(int value) {
        paletteStyleFlags = value;
    }

    public int[] getEntries() {
        return entries;
    }

    public void setEntries(int[] value) {
        entries = value;
    }
}

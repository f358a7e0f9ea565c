package com.belvovio.watermark.internal.components.api.imaging.fileformat.emf.emf.objects;

/**
 * The LogPalette object of an EMF file (MS-EMF 2.2.17): the version (0x0300) and the palette
 * entries, here as 32-bit ARGB colours.
 */
public class EmfLogPalette {
    private short version;
    private int[] paletteArgb32Entries;

    public short getVersion() {
        return version;
    }

    public void setVersion(short value) {
        version = value;
    }

    public int[] getPaletteArgb32Entries() {
        return paletteArgb32Entries;
    }

    public void setPaletteArgb32Entries(int[] value) {
        paletteArgb32Entries = value;
    }
}

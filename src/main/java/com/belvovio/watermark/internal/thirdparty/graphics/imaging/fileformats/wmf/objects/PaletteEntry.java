/*
 * Holds one palette entry's flag byte and its three colour bytes, each set and read on its own.
 */
package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

/**
 * A palette entry (MS-WMF 2.2.2.13 PaletteEntry): its flags and its red, green and blue.
 */
public class PaletteEntry {
    /**
     * All four fields are signed bytes, so a red of 200 reads back as -56; use value & 0xFF to get
     * 0..255.
     */
    private byte values;
    private byte blue;
    private byte green;
    private byte red;

    public byte getValues() {
        return values;
    }

    public void setValues(byte value) {
        values = value;
    }

    public byte getBlue() {
        return blue;
    }

    public void setBlue(byte value) {
        blue = value;
    }

    public byte getGreen() {
        return green;
    }

    public void setGreen(byte value) {
        green = value;
    }

    public byte getRed() {
        return red;
    }

    public void setRed(byte value) {
        red = value;
    }
}

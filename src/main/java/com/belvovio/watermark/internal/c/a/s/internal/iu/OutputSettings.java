package com.belvovio.watermark.internal.c.a.s.internal.iu;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.u;

/**
 * What a JPEG decoder's rows are given as: the palette (none for JPEG), the transparent index, the
 * colour converter, the bits a row holds and the colour space of the samples.
 */
public class OutputSettings {
    private int[] palette;
    private int transparentIndex;
    private com.belvovio.watermark.internal.c.a.s.internal.ji.b converter;
    private int rowBits;
    private u colorSpace;

    public void b(int[] value) {
        palette = value;
    }

    public int[] getPalette() {
        return palette;
    }

    public void do__2(int value) {
        transparentIndex = value;
    }

    public int getTransparentIndex() {
        return transparentIndex;
    }

    public void a(com.belvovio.watermark.internal.c.a.s.internal.ji.b value) {
        converter = value;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.ji.b getConverter() {
        return converter;
    }

    /** The bits of a row: precision times components times samples per line. */
    public void for__2(int value) {
        rowBits = value;
    }

    public int getRowBits() {
        return rowBits;
    }

    public void a(u value) {
        colorSpace = value;
    }

    public u getColorSpace() {
        return colorSpace;
    }
}

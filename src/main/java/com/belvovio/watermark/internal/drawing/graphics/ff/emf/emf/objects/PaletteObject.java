package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects;

import com.belvovio.watermark.internal.drawing.graphics.ff.emf.EmfObject;

/**
 * A logical palette (MS-EMF 2.2.17 LogPalette): its entries as ARGB, the entries' flags in the
 * alpha byte as stored.
 */
public class PaletteObject extends EmfObject {
    private int[] paletteArgb32Entries = new int[0];

    public int[] getPaletteArgb32Entries() {
        return paletteArgb32Entries;
    }

    public void setPaletteArgb32Entries(int[] value) {
        paletteArgb32Entries = value == null ? new int[0] : value;
    }
}

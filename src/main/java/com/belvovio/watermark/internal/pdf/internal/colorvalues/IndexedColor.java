package com.belvovio.watermark.internal.pdf.internal.colorvalues;

import com.belvovio.watermark.internal.c.a.pd.internal.colors.PdfColor;

/**
 * A colour of an Indexed colour space (ISO 32000-1, 8.6.6.3): its index into the colour table.
 */
public class IndexedColor extends PdfColor {
    private final int index;

    public IndexedColor(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public double[] getComponents() {
        return new double[]{index};
    }
}

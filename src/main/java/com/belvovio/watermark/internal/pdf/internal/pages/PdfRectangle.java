package com.belvovio.watermark.internal.pdf.internal.pages;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * A rectangle (ISO 32000-1, 7.9.5): an array of four numbers giving two diagonally opposite
 * corners, usually [llx lly urx ury]. The values are read as the array holds them; a reader
 * normalizes the corners itself.
 */
public class PdfRectangle {
    private final double llx;
    private final double lly;
    private final double urx;
    private final double ury;

    public PdfRectangle(double llx, double lly, double urx, double ury) {
        this.llx = llx;
        this.lly = lly;
        this.urx = urx;
        this.ury = ury;
    }

    /**
     * The rectangle an array of four numbers gives, or null when the entry is not such an array.
     */
    public static PdfRectangle fromEntry(PdfEntry entry) {
        if (entry == null || entry.getArray() == null) {
            return null;
        }
        PdfArray array = entry.getArray();
        if (array.size() != 4) {
            return null;
        }
        double[] values = new double[4];
        for (int i = 0; i < 4; i++) {
            PdfEntry value = array.get(i).getObject();
            if (value == null || !value.isNumber()) {
                return null;
            }
            values[i] = value.getNumber().doubleValue();
        }
        return new PdfRectangle(values[0], values[1], values[2], values[3]);
    }

    public double getLlx() {
        return llx;
    }

    public double getLly() {
        return lly;
    }

    public double getUrx() {
        return urx;
    }

    public double getUry() {
        return ury;
    }
}

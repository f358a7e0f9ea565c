package com.belvovio.watermark.internal.pdf.internal.colorvalues;

import com.belvovio.watermark.internal.c.a.pd.internal.colors.PdfColor;

/**
 * A colour given by its components in a colour space that derives from another (ISO 32000-1,
 * 8.6.6: ICCBased, or a space with an alternate).
 */
public class ColorValue extends PdfColor {
    private final double[] components;

    public ColorValue(double[] components) {
        this.components = components;
    }


    @Override
    public double[] getComponents() {
        return components;
    }
}

package com.belvovio.watermark.internal.pdf.internal.colorvalues;

import com.belvovio.watermark.internal.c.a.pd.internal.colors.PdfColor;

/**
 * A colour of a device colour space (ISO 32000-1, 8.6.4), by its components.
 */
public class DeviceColor extends PdfColor {
    private final double[] components;

    public DeviceColor(double[] components) {
        this.components = components;
    }


    @Override
    public double[] getComponents() {
        return components;
    }
}

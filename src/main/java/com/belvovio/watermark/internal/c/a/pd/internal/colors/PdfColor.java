package com.belvovio.watermark.internal.c.a.pd.internal.colors;

/**
 * A colour in one of the device colour spaces (ISO 32000-1, 8.6.4): DeviceGray, DeviceRGB or
 * DeviceCMYK, with components from 0 to 1.
 */
public abstract class PdfColor {
    /** The components in the order of the colour space. */
    public abstract double[] getComponents();
}

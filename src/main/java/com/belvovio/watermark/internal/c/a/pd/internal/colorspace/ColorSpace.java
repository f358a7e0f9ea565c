package com.belvovio.watermark.internal.c.a.pd.internal.colorspace;

/**
 * A device colour space (ISO 32000-1 8.6.4): DeviceGray, DeviceRGB or DeviceCMYK, by its number
 * of components.
 */
public class ColorSpace {
    public static final ColorSpace GRAY = new ColorSpace(1);
    public static final ColorSpace RGB = new ColorSpace(3);
    public static final ColorSpace CMYK = new ColorSpace(4);

    private final int numberOfComponents;

    private ColorSpace(int numberOfComponents) {
        this.numberOfComponents = numberOfComponents;
    }

    public int getNumberOfComponents() {
        return this.numberOfComponents;
    }
}

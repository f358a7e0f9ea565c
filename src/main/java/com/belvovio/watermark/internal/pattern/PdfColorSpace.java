package com.belvovio.watermark.internal.pattern;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

/**
 * A PDF colour space (ISO 32000-1, 8.6): DeviceGray, DeviceRGB or Indexed, one instance each, so
 * callers compare them by reference.
 */
public final class PdfColorSpace {
    private static final PdfColorSpace DEVICE_GRAY = new PdfColorSpace("DeviceGray", 1);
    private static final PdfColorSpace DEVICE_RGB = new PdfColorSpace("DeviceRGB", 3);
    private static final PdfColorSpace INDEXED = new PdfColorSpace("Indexed", 1);
    private static final PdfColorSpace PATTERN = new PdfColorSpace("Pattern", 1);

    private final String name;
    private final int componentCount;

    private PdfColorSpace(String name, int componentCount) {
        this.name = name;
        this.componentCount = componentCount;
    }

    public static PdfColorSpace getDeviceGray() {
        return DEVICE_GRAY;
    }

    public static PdfColorSpace getDeviceRgb() {
        return DEVICE_RGB;
    }

    public static PdfColorSpace getIndexed() {
        return INDEXED;
    }

    /**
     * The Pattern colour space (ISO 32000-1, 8.6.6.2): a fill or stroke by a pattern resource.
     */
    public static PdfColorSpace getPattern() {
        return PATTERN;
    }

    /**
     * The colour space of a decoded bitmap's colour type: 0 RGB, 1 palette, 2 gray.
     */
    public static PdfColorSpace forBitmapType(int colorType) {
        switch (colorType) {
            case 0:
                return DEVICE_RGB;
            case 1:
                return INDEXED;
            case 2:
                return DEVICE_GRAY;
            default:
                throw new ArgumentException("Unexpected color type.");
        }
    }

    /**
     * The name without its slash, as in "/DeviceRGB".
     */
    public String getName() {
        return name;
    }

    /**
     * The number of colour components of a pixel; an Indexed pixel is one palette index.
     */
    public int getComponentCount() {
        return componentCount;
    }
}

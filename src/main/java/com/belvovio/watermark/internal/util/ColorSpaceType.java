/*
 * Holds the four colour spaces as shared constants reached through factory methods; since the
 * constructor is private, each kind exists once, so instances compare by identity.
 */
package com.belvovio.watermark.internal.util;

/**
 * The colour space of image data written to a PDF, by the colour types of RawImageData: 0 RGB,
 * 1 indexed, 2 gray, 3 CMYK.
 */
public final class ColorSpaceType {
    private static final ColorSpaceType RGB = new ColorSpaceType(0);
    private static final ColorSpaceType INDEXED = new ColorSpaceType(1);
    private static final ColorSpaceType GRAY = new ColorSpaceType(2);
    private static final ColorSpaceType CMYK = new ColorSpaceType(3);

    /**
     * Equals the colour-type code it came from: fromColorType(3) returns CMYK, whose getKind()
     * gives 3.
     */
    private final int kind;

    private ColorSpaceType(int kind) {
        this.kind = kind;
    }

    public static ColorSpaceType rgb() {
        return RGB;
    }

    public static ColorSpaceType gray() {
        return GRAY;
    }

    /**
     * INDEXED and CMYK are reached only here; rgb and gray cover the rest.
     */
    public static ColorSpaceType fromColorType(int colorType) {
        switch (colorType) {
            case 0:
                return RGB;
            case 1:
                return INDEXED;
            case 2:
                return GRAY;
            case 3:
                return CMYK;
            default:
                // Codes outside 0 to 3 are rejected, not mapped to RGB.
                throw new IllegalArgumentException("colorType");
        }
    }

    public int getKind() {
        return kind;
    }
}

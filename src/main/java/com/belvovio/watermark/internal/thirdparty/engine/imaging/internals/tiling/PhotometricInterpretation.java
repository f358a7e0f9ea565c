package com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.tiling;

/**
 * The colour space of an image's samples, as TIFF's PhotometricInterpretation (tag 262) gives it:
 * 0 WhiteIsZero, 1 BlackIsZero, 2 RGB, 3 palette, 4 transparency mask, 5 separated (CMYK),
 * 6 YCbCr, 8 CIE L*a*b*.
 */
public final class PhotometricInterpretation {
    public static final int WHITE_IS_ZERO = 0;
    public static final int BLACK_IS_ZERO = 1;
    public static final int RGB = 2;
    public static final int SEPARATED = 5;
    public static final int YCBCR = 6;

    private final int value;

    private PhotometricInterpretation(int value) {
        this.value = value;
    }

    public static PhotometricInterpretation fromValue(int value) {
        return new PhotometricInterpretation(value);
    }

    public int getValue() {
        return value;
    }
}

package com.belvovio.watermark.internal.pdf.internal.rotation;

/**
 * Page rotation codes (0 none, 1, 2, 3 for 90, 180, 270 degrees clockwise: the multiples of 90
 * that a page's Rotate entry holds, ISO 32000-1 7.7.3.3, Table 30) to and from degrees.
 */
public final class RotationConverter {
    private RotationConverter() {
    }

    /** The degrees of the code; a code other than 1 to 3 gives 0. */
    public static int toDegrees(int rotation) {
        switch (rotation) {
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * The code of the angle, rounded to whole degrees and taken modulo 360; an angle that is no
     * multiple of 90 gives 0.
     */
    public static int fromDegrees(double degrees) {
        long whole = Math.round(degrees);
        switch ((int) (((whole % 360) + 360) % 360)) {
            case 90:
                return 1;
            case 180:
                return 2;
            case 270:
                return 3;
            default:
                return 0;
        }
    }
}

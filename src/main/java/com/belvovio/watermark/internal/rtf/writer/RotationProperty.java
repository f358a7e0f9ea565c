package com.belvovio.watermark.internal.rtf.writer;

/**
 * The rotation of chart text (a:bodyPr rot, ECMA-376 part 1, 21.1.2.1.1), in radians.
 */
final class RotationProperty extends TextProperty {
    RotationProperty(float radians) {
        super(radians);
    }

    /** Of an angle in degrees. */
    static RotationProperty ofDegrees(double degrees) {
        return new RotationProperty((float) Math.toRadians(degrees));
    }

    float getAngle() {
        return getValue();
    }
}

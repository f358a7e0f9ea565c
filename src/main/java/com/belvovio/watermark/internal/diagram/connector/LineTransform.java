package com.belvovio.watermark.internal.diagram.connector;

/**
 * The cells that place a shape along a line: how it follows the line (RotationMode: 0 by the
 * page offset, 1 scaled, 2 rotated), how the transforms combine (CombineMode), and the angle,
 * pin and scale that go with it.
 */
class LineTransform {
    private final FormulaValue rotationMode = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue combineMode = new FormulaValue(Integer.MIN_VALUE);
    private final StringEncoder angle = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder pinX = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder pinY = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder scale = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);

    FormulaValue getRotationMode() {
        return rotationMode;
    }

    FormulaValue getCombineMode() {
        return combineMode;
    }

    StringEncoder getAngle() {
        return angle;
    }

    StringEncoder getPinX() {
        return pinX;
    }

    StringEncoder getPinY() {
        return pinY;
    }

    StringEncoder getScale() {
        return scale;
    }
}

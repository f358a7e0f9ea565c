package com.belvovio.watermark.internal.diagram.connector;

/**
 * The Shape Transform section of a shape (MS-VSDX, the XForm cells): where the shape's pin sits on
 * its parent (PinX, PinY), its size (Width, Height), the pin's place in the shape (LocPinX,
 * LocPinY), its rotation (Angle) and whether it is flipped (FlipX, FlipY; 2 for true).
 */
class XForm {
    private final StringEncoder pinX = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder pinY = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder width = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder height = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder locPinX = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder locPinY = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder angle = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final FormulaValue flipX = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue flipY = new FormulaValue(Integer.MIN_VALUE);

    StringEncoder getPinX() {
        return pinX;
    }

    StringEncoder getPinY() {
        return pinY;
    }

    /**
     * PinX, under the name the layout callers use: the x-coordinate of the shape's pin, its centre
     * where LocPinX is half the width.
     */
    StringEncoder getX() {
        return pinX;
    }

    /**
     * PinY, under the name the layout callers use.
     */
    StringEncoder getY() {
        return pinY;
    }

    StringEncoder getWidth() {
        return width;
    }

    StringEncoder getHeight() {
        return height;
    }

    StringEncoder getLocPinX() {
        return locPinX;
    }

    StringEncoder getLocPinY() {
        return locPinY;
    }

    StringEncoder getAngle() {
        return angle;
    }

    FormulaValue getFlipX() {
        return flipX;
    }

    FormulaValue getFlipY() {
        return flipY;
    }

    /**
     * Whether no cell of the section has been given a value or a formula.
     */
    boolean isEmpty() {
        return pinX.isDefault() && pinY.isDefault() && width.isDefault() && height.isDefault()
                && locPinX.isDefault() && locPinY.isDefault() && angle.isDefault()
                && flipX.isUnset() && flipY.isUnset();
    }

    /**
     * A section of its own with the same cell values and formulas.
     */
    Object deepClone() throws Exception {
        XForm copy = new XForm();
        FormulasHelper.copyCells(this, copy);
        return copy;
    }

    StringEncoder aFR() {
        return pinX;
    }

    StringEncoder aFS() {
        return pinY;
    }

    StringEncoder aFT() {
        return width;
    }

    StringEncoder aFU() {
        return height;
    }

    StringEncoder aFV() {
        return locPinX;
    }

    StringEncoder aFW() {
        return locPinY;
    }

    StringEncoder aFX() {
        return angle;
    }

    FormulaValue aFY() {
        return flipX;
    }

    FormulaValue aFZ() {
        return flipY;
    }
}

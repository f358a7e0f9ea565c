package com.belvovio.watermark.internal.diagram.connector;

/**
 * The Text Transform section of a shape (MS-VSDX, the TxtPinX, TxtPinY, TxtWidth, TxtHeight,
 * TxtLocPinX, TxtLocPinY and TxtAngle cells): where the shape's text block sits, its size and its
 * rotation.
 */
class TextXForm {
    private final StringEncoder pinX = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder pinY = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder width = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder height = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder locPinX = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder locPinY = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder angle = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);

    StringEncoder getPinX() {
        return pinX;
    }

    StringEncoder getPinY() {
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

    StringEncoder getTextWidth() {
        return width;
    }

    StringEncoder getTextAngle() {
        return angle;
    }

    StringEncoder aFi() {
        return width;
    }

    StringEncoder aFj() {
        return height;
    }

    StringEncoder getTxtPinX() {
        return pinX;
    }

    StringEncoder getTxtPinY() {
        return pinY;
    }

    StringEncoder getTxtLocPinX() {
        return locPinX;
    }

    StringEncoder getTxtLocPinY() {
        return locPinY;
    }

    StringEncoder getTxtAngle() {
        return angle;
    }

    /**
     * Whether no cell of the section has been given a value or a formula.
     */
    boolean isEmpty() {
        return pinX.isDefault() && pinY.isDefault() && width.isDefault() && height.isDefault()
                && locPinX.isDefault() && locPinY.isDefault() && angle.isDefault();
    }

    /**
     * A section of its own with the same cell values and formulas.
     */
    Object deepClone() throws Exception {
        TextXForm copy = new TextXForm();
        FormulasHelper.copyCells(this, copy);
        return copy;
    }

    /** Whether no cell of the section is set (see isEmpty). */
    boolean c() {
        return isEmpty();
    }

    /** TxtPinY (as getTxtPinY). */
    StringEncoder aFh() {
        return pinY;
    }
}

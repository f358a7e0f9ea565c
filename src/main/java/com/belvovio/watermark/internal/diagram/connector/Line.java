package com.belvovio.watermark.internal.diagram.connector;

/**
 * The Line Format section of a shape (MS-VSDX): LineWeight and Rounding in inches, LineColor,
 * LinePattern, the arrowheads (BeginArrow, EndArrow and their sizes, 254 for a custom arrow a
 * master defines), LineCap and LineColorTrans (1 fully transparent).
 */
class Line {
    private final StringEncoder lineWeight = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringFormulaValue lineColor = new StringFormulaValue();
    private final FormulaValue linePattern = new FormulaValue(Integer.MIN_VALUE);
    private final StringEncoder rounding = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final FormulaValue endArrowSize = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue beginArrow = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue endArrow = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lineCap = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue beginArrowSize = new FormulaValue(Integer.MIN_VALUE);
    private final StringEncoder lineColorTrans = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);

    /** LineWeight. */
    StringEncoder aAQ() {
        return lineWeight;
    }

    /** LineColor. */
    StringFormulaValue aAS() {
        return lineColor;
    }

    /** LinePattern. */
    FormulaValue aAU() {
        return linePattern;
    }

    /** Rounding. */
    StringEncoder aAV() {
        return rounding;
    }

    /** EndArrowSize. */
    FormulaValue aAW() {
        return endArrowSize;
    }

    /** BeginArrow. */
    FormulaValue aAX() {
        return beginArrow;
    }

    /** EndArrow. */
    FormulaValue aAY() {
        return endArrow;
    }

    /** LineCap. */
    FormulaValue aAZ() {
        return lineCap;
    }

    /** BeginArrowSize. */
    FormulaValue aBa() {
        return beginArrowSize;
    }

    /** LineColorTrans. */
    StringEncoder aBb() {
        return lineColorTrans;
    }

    private final GradientStops lineGradient = new GradientStops();

    /** The stops of the shape's Line Gradient section. */
    GradientStops aAR() {
        return lineGradient;
    }
}

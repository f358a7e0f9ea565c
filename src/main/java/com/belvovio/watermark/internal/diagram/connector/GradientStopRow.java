package com.belvovio.watermark.internal.diagram.connector;

/**
 * A row of a shape's Fill Gradient or Line Gradient section (MS-VSDX FillGradient,
 * LineGradient): a gradient stop, its colour, the colour's transparency and its position along
 * the gradient, from 0 to 1.
 */
class GradientStopRow {
    private int ix;
    private final StringFormulaValue gradientStopColor = new StringFormulaValue();
    private final StringEncoder gradientStopColorTrans = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder gradientStopPosition = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);

    /** The row's index (IX). */
    int getIX() {
        return ix;
    }

    void setIX(int value) {
        ix = value;
    }

    /** GradientStopColor. */
    StringFormulaValue getGradientStopColor() {
        return gradientStopColor;
    }

    /** GradientStopColorTrans. */
    StringEncoder getGradientStopColorTrans() {
        return gradientStopColorTrans;
    }

    /** GradientStopPosition. */
    StringEncoder getGradientStopPosition() {
        return gradientStopPosition;
    }

    /** GradientStopColor (see getGradientStopColor). */
    StringFormulaValue getColor() {
        return gradientStopColor;
    }

    /** GradientStopPosition (see getGradientStopPosition). */
    StringEncoder getPosition() {
        return gradientStopPosition;
    }
}

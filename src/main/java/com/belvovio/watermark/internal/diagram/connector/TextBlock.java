package com.belvovio.watermark.internal.diagram.connector;

/**
 * The Text Block Format section of a shape (MS-VSDX): the margins between the text and the
 * shape's text block, in inches, and the colour behind the text (TextBkgnd).
 */
class TextBlock {
    private final StringEncoder leftMargin = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder rightMargin = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringFormulaValue textBkgnd = new StringFormulaValue();

    /** LeftMargin. */
    StringEncoder aEX() {
        return leftMargin;
    }

    /** RightMargin. */
    StringEncoder aEY() {
        return rightMargin;
    }

    /** TextBkgnd. */
    StringFormulaValue aFc() {
        return textBkgnd;
    }

    private final StringEncoder topMargin = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder bottomMargin = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final FormulaValue verticalAlign = new FormulaValue(Integer.MIN_VALUE);

    /** TopMargin. */
    StringEncoder getTopMargin() {
        return topMargin;
    }

    /** BottomMargin. */
    StringEncoder getBottomMargin() {
        return bottomMargin;
    }

    /** VerticalAlign: 0 top, 1 middle, 2 bottom. */
    FormulaValue getVerticalAlign() {
        return verticalAlign;
    }
}

package com.belvovio.watermark.internal.diagram.connector;

/**
 * The Quick Style cells of a shape (MS-VSDX); the drawing reads QuickStyleVariation: the
 * flags of what the theme's variation may change to keep the shape legible, 2 the text colour,
 * 4 the line colour, 8 the fill colour.
 */
class QuickStyle {
    private final FormulaValue variation = new FormulaValue(Integer.MIN_VALUE);

    /** QuickStyleVariation. */
    FormulaValue r() {
        return variation;
    }

    private final FormulaValue quickStyleLineColor = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue quickStyleFillColor = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue quickStyleShadowColor = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue quickStyleFontColor = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue quickStyleLineMatrix = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue quickStyleFillMatrix = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue quickStyleEffectsMatrix = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue quickStyleFontMatrix = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue quickStyleType = new FormulaValue(Integer.MIN_VALUE);

    /** QuickStyleLineColor. */
    FormulaValue getQuickStyleLineColor() {
        return quickStyleLineColor;
    }

    /** QuickStyleFillColor. */
    FormulaValue getQuickStyleFillColor() {
        return quickStyleFillColor;
    }

    /** QuickStyleShadowColor. */
    FormulaValue getQuickStyleShadowColor() {
        return quickStyleShadowColor;
    }

    /** QuickStyleFontColor. */
    FormulaValue getQuickStyleFontColor() {
        return quickStyleFontColor;
    }

    /** QuickStyleLineMatrix. */
    FormulaValue getQuickStyleLineMatrix() {
        return quickStyleLineMatrix;
    }

    /** QuickStyleFillMatrix. */
    FormulaValue getQuickStyleFillMatrix() {
        return quickStyleFillMatrix;
    }

    /** QuickStyleEffectsMatrix. */
    FormulaValue getQuickStyleEffectsMatrix() {
        return quickStyleEffectsMatrix;
    }

    /** QuickStyleFontMatrix. */
    FormulaValue getQuickStyleFontMatrix() {
        return quickStyleFontMatrix;
    }

    /** QuickStyleType. */
    FormulaValue getQuickStyleType() {
        return quickStyleType;
    }
}

package com.belvovio.watermark.internal.diagram.connector;

/**
 * The Fill Format section of a shape (MS-VSDX): the fill's foreground and background colours,
 * pattern and transparencies, and its shadow: colours, pattern, transparencies, whether it shows
 * (ShapeShdwShow), its offsets, type and oblique angle; FillGradientEnabled.
 */
class Fill {
    private final StringFormulaValue fillForegnd = new StringFormulaValue();
    private final StringFormulaValue fillBkgnd = new StringFormulaValue();
    private final FormulaValue fillPattern = new FormulaValue(Integer.MIN_VALUE);
    private final StringFormulaValue shdwForegnd = new StringFormulaValue();
    private final StringFormulaValue shdwBkgnd = new StringFormulaValue();
    private final FormulaValue shdwPattern = new FormulaValue(Integer.MIN_VALUE);
    private final StringEncoder fillForegndTrans = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder fillBkgndTrans = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder shdwForegndTrans = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder shdwBkgndTrans = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final FormulaValue shapeShdwShow = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue fillGradientEnabled = new FormulaValue(Integer.MIN_VALUE);
    private final StringEncoder shapeShdwOffsetX = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder shapeShdwOffsetY = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final FormulaValue shapeShdwType = new FormulaValue(Integer.MIN_VALUE);
    private final StringEncoder shapeShdwObliqueAngle = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);

    /** FillForegnd. */
    StringFormulaValue ayW() {
        return fillForegnd;
    }

    /** FillBkgnd. */
    StringFormulaValue ayY() {
        return fillBkgnd;
    }

    /** FillPattern. */
    FormulaValue ayZ() {
        return fillPattern;
    }

    /** ShdwForegnd. */
    StringFormulaValue aza() {
        return shdwForegnd;
    }

    /** ShdwBkgnd. */
    StringFormulaValue azb() {
        return shdwBkgnd;
    }

    /** ShdwPattern. */
    FormulaValue azc() {
        return shdwPattern;
    }

    /** FillForegndTrans. */
    StringEncoder azd() {
        return fillForegndTrans;
    }

    /** FillBkgndTrans. */
    StringEncoder aze() {
        return fillBkgndTrans;
    }

    /** ShdwForegndTrans. */
    StringEncoder azf() {
        return shdwForegndTrans;
    }

    /** ShdwBkgndTrans. */
    StringEncoder azg() {
        return shdwBkgndTrans;
    }

    /** ShapeShdwShow. */
    FormulaValue azh() {
        return shapeShdwShow;
    }

    /** FillGradientEnabled (2 the gradient fill the shape's fill mode draws). */
    FormulaValue azi() {
        return fillGradientEnabled;
    }

    /** ShapeShdwOffsetX. */
    StringEncoder azj() {
        return shapeShdwOffsetX;
    }

    /** ShapeShdwOffsetY. */
    StringEncoder azk() {
        return shapeShdwOffsetY;
    }

    /** ShapeShdwType. */
    FormulaValue azl() {
        return shapeShdwType;
    }

    /** ShapeShdwObliqueAngle. */
    StringEncoder azm() {
        return shapeShdwObliqueAngle;
    }

    private final GradientStops fillGradient = new GradientStops();

    /** The stops of the shape's Fill Gradient section. */
    GradientStops ayX() {
        return fillGradient;
    }
}

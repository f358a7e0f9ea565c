package com.belvovio.watermark.internal.diagram.connector;

/**
 * A row of a shape's SmartTag section (MS-VSDX, the SmartTagDef row), kept by its index: where
 * the smart tag button sits (X, Y and how it is justified to them), the tag's name, when the
 * button is shown (DisplayMode), its face, whether it is disabled, and its description.
 */
class SmartTagDef {
    private int id;
    private final StringEncoder x = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder y = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringFormulaValue tagName = new StringFormulaValue();
    private final FormulaValue xJustify = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue yJustify = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue displayMode = new FormulaValue(Integer.MIN_VALUE);
    private final StringFormulaValue buttonFace = new StringFormulaValue();
    private final FormulaValue disabled = new FormulaValue(Integer.MIN_VALUE);
    private final StringFormulaValue description = new StringFormulaValue();

    int getID() {
        return id;
    }

    void setID(int id) {
        this.id = id;
    }

    StringEncoder awh() {
        return x;
    }

    StringEncoder awi() {
        return y;
    }

    StringFormulaValue avW() {
        return tagName;
    }

    FormulaValue aEG() {
        return xJustify;
    }

    FormulaValue aEH() {
        return yJustify;
    }

    FormulaValue aEI() {
        return displayMode;
    }

    StringFormulaValue avX() {
        return buttonFace;
    }

    FormulaValue avR() {
        return disabled;
    }

    StringFormulaValue azR() {
        return description;
    }
}

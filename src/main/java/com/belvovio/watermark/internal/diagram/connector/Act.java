package com.belvovio.watermark.internal.diagram.connector;

/**
 * A row of a shape's Actions section (MS-VSDX Act): the menu text and the action it runs, its
 * Checked, Disabled, ReadOnly, Invisible, BeginGroup and FlyoutChild flags, tag name, button face
 * and sort key.
 */
class Act {
    private int ix;
    private String name;
    private String nameU;
    private final StringFormulaValue menu = new StringFormulaValue();
    private final StringFormulaValue action = new StringFormulaValue();
    private final FormulaValue checked = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue disabled = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue readOnly = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue invisible = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue beginGroup = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue flyoutChild = new FormulaValue(Integer.MIN_VALUE);
    private final StringFormulaValue tagName = new StringFormulaValue();
    private final StringFormulaValue buttonFace = new StringFormulaValue();
    private final StringFormulaValue sortKey = new StringFormulaValue();

    /** The row's index (IX). */
    int getIX() {
        return ix;
    }

    void setIX(int value) {
        ix = value;
    }

    /** The row's local name. */
    String getName() {
        return name;
    }

    void setName(String value) {
        name = value;
    }

    /** The row's universal name (N). */
    String getNameU() {
        return nameU;
    }

    void setNameU(String value) {
        nameU = value;
    }

    /** Menu. */
    StringFormulaValue getMenu() {
        return menu;
    }

    /** Action. */
    StringFormulaValue getAction() {
        return action;
    }

    /** Checked. */
    FormulaValue getChecked() {
        return checked;
    }

    /** Disabled. */
    FormulaValue getDisabled() {
        return disabled;
    }

    /** ReadOnly. */
    FormulaValue getReadOnly() {
        return readOnly;
    }

    /** Invisible. */
    FormulaValue getInvisible() {
        return invisible;
    }

    /** BeginGroup. */
    FormulaValue getBeginGroup() {
        return beginGroup;
    }

    /** FlyoutChild. */
    FormulaValue getFlyoutChild() {
        return flyoutChild;
    }

    /** TagName. */
    StringFormulaValue getTagName() {
        return tagName;
    }

    /** ButtonFace. */
    StringFormulaValue getButtonFace() {
        return buttonFace;
    }

    /** SortKey. */
    StringFormulaValue getSortKey() {
        return sortKey;
    }
}

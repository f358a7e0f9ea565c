package com.belvovio.watermark.internal.diagram.connector;

/**
 * A row of a shape's Shape Data section (MS-VSDX Property): its value, prompt, label, format,
 * sort key, data type, and the Invisible, Verify, LangID and Calendar cells.
 */
class Prop {
    private int ix;
    private String name;
    private String nameU;
    private final StringFormulaValue value = new StringFormulaValue();
    private final StringFormulaValue prompt = new StringFormulaValue();
    private final StringFormulaValue label = new StringFormulaValue();
    private final StringFormulaValue format = new StringFormulaValue();
    private final StringFormulaValue sortKey = new StringFormulaValue();
    private final FormulaValue type = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue invisible = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue verify = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue langId = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue calendar = new FormulaValue(Integer.MIN_VALUE);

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

    /** Value. */
    StringFormulaValue getValue() {
        return value;
    }

    /** Prompt. */
    StringFormulaValue getPrompt() {
        return prompt;
    }

    /** Label. */
    StringFormulaValue getLabel() {
        return label;
    }

    /** Format. */
    StringFormulaValue getFormat() {
        return format;
    }

    /** SortKey. */
    StringFormulaValue getSortKey() {
        return sortKey;
    }

    /** Type. */
    FormulaValue getType() {
        return type;
    }

    /** Invisible. */
    FormulaValue getInvisible() {
        return invisible;
    }

    /** Verify. */
    FormulaValue getVerify() {
        return verify;
    }

    /** LangID. */
    FormulaValue getLangID() {
        return langId;
    }

    /** Calendar. */
    FormulaValue getCalendar() {
        return calendar;
    }
}

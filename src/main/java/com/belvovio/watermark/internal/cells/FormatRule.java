/*
 * Holds one conditional-format rule as plain fields set and read through accessors, with no checks
 * or conversions between them. The owning WidgetReference is fixed at construction, and the
 * differential style starts as an empty DxfStyle, while the id, formulas, text, colour scale, data
 * bar and icon set stay null until their setters run. Numeric fields default to zero.
 */
package com.belvovio.watermark.internal.cells;

/**
 * A rule of a conditional format (MS-XLSB BrtBeginCFRule, BrtBeginCFRule14): its type and
 * template (CFType, CFTemp), id, priority, operator (ECMA-376
 * ST_ConditionalFormattingOperator order), differential format, stop-if-true, formulas, text and
 * its colour scale, data bar or icon set.
 */
class FormatRule {
    byte[] formulaTokens;
    private WidgetReference owner;
    private int type;
    private int template;
    private com.belvovio.watermark.internal.c.a.s.internal.guid.Guid id;
    private int priority;
    private int operator;
    /**
     * There is no setter, so this object lives as long as the rule and callers fill it through
     * getStyle; it is never null.
     */
    private DxfStyle style = new DxfStyle();
    private boolean stopIfTrue;
    /**
     * Stored and returned as the same array reference, not copied, so a caller that changes the
     * bytes after setFormula1 or getFormula1 changes the rule's formula too; the same holds for
     * formula2.
     */
    private byte[] formula1;
    private byte[] formula2;
    private String text;
    /**
     * These three start null and getters return null until set; nothing here keeps only one of
     * them set.
     */
    private ColorScaleRule colorScale;
    private DataBar dataBar;
    private IconSet iconSet;

    /**
     * The owner has no setter, so a rule cannot be moved to another conditional format after
     * construction.
     */
    FormatRule(WidgetReference owner) {
        this.owner = owner;
    }

    WidgetReference getOwner() {
        return owner;
    }

    int getType() {
        return type;
    }

    void setType(int value) {
        this.type = value;
    }

    int getTemplate() {
        return template;
    }

    void setTemplate(int value) {
        this.template = value;
    }

    com.belvovio.watermark.internal.c.a.s.internal.guid.Guid getId() {
        return id;
    }

    void setId(com.belvovio.watermark.internal.c.a.s.internal.guid.Guid value) {
        this.id = value;
    }

    int getPriority() {
        return priority;
    }

    void setPriority(int value) {
        this.priority = value;
    }

    int getOperator() {
        return operator;
    }

    void setOperator(int value) {
        this.operator = value;
    }

    DxfStyle getStyle() {
        return style;
    }

    boolean isStopIfTrue() {
        return stopIfTrue;
    }

    void setStopIfTrue(boolean value) {
        this.stopIfTrue = value;
    }

    byte[] getFormula1() {
        return formula1;
    }

    void setFormula1(byte[] value) {
        this.formula1 = value;
    }

    byte[] getFormula2() {
        return formula2;
    }

    void setFormula2(byte[] value) {
        this.formula2 = value;
    }

    String getText() {
        return text;
    }

    void setText(String value) {
        this.text = value;
    }

    ColorScaleRule getColorScale() {
        return colorScale;
    }

    void setColorScale(ColorScaleRule value) {
        this.colorScale = value;
    }

    DataBar getDataBar() {
        return dataBar;
    }

    void setDataBar(DataBar value) {
        this.dataBar = value;
    }

    IconSet getIconSet() {
        return iconSet;
    }

    void setIconSet(IconSet value) {
        this.iconSet = value;
    }
}

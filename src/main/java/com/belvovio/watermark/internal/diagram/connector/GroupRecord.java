package com.belvovio.watermark.internal.diagram.connector;

/**
 * A reader of one record of a binary diagram's cells: the record's data, the node or id of the
 * object it belongs to and its type. load reads the values (readProperties, applyFlags) and then
 * the formulas (readFormulas, applyBorderStyles), each step filled by a kind of record; where a
 * formula's flag bit is set the formula is inherited from the object's master or parent style,
 * else it is read from the record's formula table.
 */
abstract class GroupRecord {
    private final StyleContext context;
    private final byte[] data;
    private final ResourceNode node;
    private final int id;
    private final int type;
    private final ControlBinaryContext container;

    GroupRecord(StyleContext context, byte[] data, ResourceNode node, int type, ControlBinaryContext container) {
        this.context = context;
        this.data = data;
        this.node = node;
        this.id = 0;
        this.type = type;
        this.container = container;
    }

    GroupRecord(StyleContext context, byte[] data, int id, int type) {
        this.context = context;
        this.data = data;
        this.node = null;
        this.id = id;
        this.type = type;
        this.container = null;
    }

    StyleContext getContext() {
        return context;
    }

    byte[] getData() {
        return data;
    }

    ResourceNode getNode() {
        return node;
    }

    int getId() {
        return id;
    }

    int getType() {
        return type;
    }

    /**
     * The style the object being read inherits from.
     */
    StyleSheet getParentStyle() {
        return context == null ? null : context.getParentStyle();
    }

    /**
     * The master of the object being read, or null.
     */
    Master getMaster() {
        return context == null ? null : context.getMaster();
    }

    /**
     * The texts, strings and formulas the record refers to.
     */
    ControlBinaryContext getCellContext() {
        return container;
    }

    void load(int offset) throws Exception {
        readProperties();
        applyFlags();
        readFormulas();
        applyBorderStyles();
    }

    protected void readProperties() throws Exception {
    }

    protected void applyFlags() {
    }

    protected void readFormulas() throws Exception {
    }

    protected void applyBorderStyles() throws Exception {
    }

    /**
     * The formula of the cell at that index of the record's table, where there is one.
     */
    protected void readFormula(CellFormula formula, int index) {
        String text = container == null ? null : container.getFormula(index);
        if (text != null) {
            formula.setF(text);
        }
    }

    /**
     * Where the mask's bit of the flags is set and there is an inherited formula, the formula
     * and its unit are the inherited one's; else the formula is read at the index.
     */
    protected void readInheritedFormula(CellFormula formula, CellFormula inherited, int index, int flags, int mask) {
        if ((flags & mask) != 0 && inherited != null) {
            formula.setF(inherited.getF());
            formula.setUnit(inherited.getUnit());
        } else {
            readFormula(formula, index);
        }
    }

    protected void applyInheritedValue(CellFormula formula, CellFormula inherited, int index, int flags, int mask) {
        readInheritedFormula(formula, inherited, index, flags, mask);
    }

    /**
     * A Boolean cell from the mask's bit of the byte at that offset: "1" where it is set, "0"
     * otherwise.
     */
    protected void readFlag(Value cell, int offset, int mask) {
        cell.setVal((data[offset] & mask) != 0 ? "1" : "0");
    }
}

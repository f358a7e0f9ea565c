package com.belvovio.watermark.internal.diagram.connector;

/**
 * A reader of one binary row of a shape: the row's data, the node its cells belong to, the
 * stencil length of the row and the string table. read runs b (the values) and then a (the
 * formulas, each inherited from the master's row where the row's flag bit says so).
 */
abstract class be {
    private final bc context;
    private final byte[] data;
    private final ResourceNode node;
    private final int stencilLength;
    private final ql binaryContext;

    be(bc context, byte[] data, ResourceNode node, int stencilLength, ql binaryContext) {
        this.context = context;
        this.data = data;
        this.node = node;
        this.stencilLength = stencilLength;
        this.binaryContext = binaryContext;
    }

    void read() throws Exception {
        b();
        a();
    }

    /**
     * Reads the row's formulas.
     */
    protected abstract void a() throws Exception;

    /**
     * Reads the row's values.
     */
    protected abstract void b() throws Exception;

    /**
     * The row's data.
     */
    byte[] d() {
        return data;
    }

    int getStencilLength() {
        return stencilLength;
    }

    ResourceNode getNode() {
        return node;
    }

    /**
     * The master shape whose row this row inherits from, or null.
     */
    Shape f() {
        return context == null ? null : context.getMasterShape();
    }

    /**
     * The unit of a cell: the byte at the offset.
     */
    void a(CellFormula formula, int offset) {
        formula.setUnit(data[offset] & 0xFF);
    }

    /**
     * A number cell: the 8-byte value at the offset.
     */
    void a(StringEncoder cell, int offset) {
        cell.setValue(ByteReader.readDouble(data, offset));
    }

    /**
     * A cell of one byte: its value at the offset, unsigned.
     */
    void a(FormulaValue cell, int offset) {
        cell.setValue(data[offset] & 0xFF);
    }

    /**
     * A text cell: the string whose id the field of that length at the offset gives (its first
     * four bytes).
     */
    void a(Value cell, int offset, int length) {
        if (offset + Math.min(length, 4) <= data.length && binaryContext != null) {
            cell.setVal(binaryContext.getString(ByteReader.readInt(data, offset)));
        }
    }

    /**
     * Where the mask's bit of the flags is set and the master's cell has a formula, the formula
     * and its unit are the master's; the slot is the cell's place in the row.
     */
    void a(CellFormula formula, CellFormula inherited, int slot, int flags, int mask) {
        if ((flags & mask) != 0 && inherited != null) {
            formula.setF(inherited.getF());
            formula.setUnit(inherited.getUnit());
        }
    }
}

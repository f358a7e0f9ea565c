package com.belvovio.watermark.internal.cells;

/**
 * A value of the formula engine: a scalar (such as a Boolean, an error or nothing) or an array of
 * values. Its type id tells the kinds apart: 1 a Boolean, 6 an array, 11 a reference.
 */
abstract class CellValue {
    public abstract int getTypeId();

    /**
     * The value as the engine holds it (a Boolean, an error text, the array's values).
     */
    public abstract Object getValue();

    /**
     * The value as a plain object for callers outside the engine.
     */
    public Object toObject(WorkbookContext context) {
        return this.getValue();
    }

    /**
     * The value itself, or for an array its top-left value.
     */
    public abstract CellValue getSingle(WorkbookContext context);

    /**
     * Whether other is the same value.
     */
    public abstract boolean matches(CellValue other);

    /**
     * This value or the first value it holds that matches other, or null.
     */
    public abstract CellValue findMatch(CellValue other);

    /**
     * Writes the value as formula text; options may be null.
     */
    public abstract void appendTo(StringBuilder builder, FormatOptions options);

    public String toText(FormatOptions options) {
        StringBuilder builder = new StringBuilder();
        this.appendTo(builder, options);
        return builder.toString();
    }
}

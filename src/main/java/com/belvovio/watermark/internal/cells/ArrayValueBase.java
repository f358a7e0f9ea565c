package com.belvovio.watermark.internal.cells;

/**
 * A two-dimensional array of values (type id 6), such as an array constant {1,2;3,4}: its rows
 * and columns, how a position or a row or column of it is read, and the compiled form it takes in
 * a formula.
 */
abstract class ArrayValueBase extends CellValue {
    public int getTypeId() {
        return 6;
    }

    abstract int getRowCount();

    abstract int getColumnCount();

    /**
     * The values of one row.
     */
    abstract CellValue[] getRow(int row);

    /**
     * 1 when the array stands for more than one value where an operand of the given class (mode)
     * is wanted, else 0.
     */
    public abstract int getArrayFlag(WorkbookContext context, int mode);

    public abstract CompiledValue compile(WorkbookContext context, boolean flag);

    public abstract boolean isMultiCell(WorkbookContext context);

    public abstract boolean isSingleRow(WorkbookContext context);

    public abstract boolean isSingleColumn(WorkbookContext context);

    /**
     * The value at {row, column} of position; position comes back holding the array's row and
     * column counts.
     */
    public abstract CellValue getAt(int[] position, WorkbookContext context, boolean flag);

    /**
     * The row position[0]; position[0] comes back holding the row count.
     */
    public abstract CellValue sliceRow(int[] position, WorkbookContext context);

    /**
     * The column position[0]; position[0] comes back holding the column count.
     */
    public abstract CellValue sliceColumn(int[] position, WorkbookContext context);

    /**
     * The separator between the columns of an array constant: ',' unless options give another.
     */
    static char getColumnSeparator(FormatOptions options) {
        return options == null ? ',' : options.arrayColumnSeparator;
    }

    /**
     * The separator between the rows of an array constant: ';' unless options give another.
     */
    static char getRowSeparator(FormatOptions options) {
        return options == null ? ';' : options.arrayRowSeparator;
    }
}

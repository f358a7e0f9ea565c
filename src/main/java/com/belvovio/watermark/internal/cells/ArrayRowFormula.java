package com.belvovio.watermark.internal.cells;

/**
 * The compiled form of an array of one row or one column: count values read from values at
 * offset (down a column when transposed), the type id of the value it came from (6, an array),
 * the value that stands where the window runs past the values, and the index and flag that the
 * caller passes last, kept as given.
 */
class ArrayRowFormula extends CompiledValue {
    private final CellValue[] values;
    private final boolean transposed;
    private final int offset;
    private final int count;
    private final int sourceTypeId;
    private final CellValue fillValue;
    private final int index;
    private final boolean flag;

    ArrayRowFormula(CellValue[] values) {
        this.values = values;
        this.transposed = false;
        this.offset = 0;
        this.count = values.length;
        this.sourceTypeId = 6;
        this.fillValue = null;
        this.index = 0;
        this.flag = false;
    }

    ArrayRowFormula(CellValue[] values, boolean transposed, int offset, int count, int sourceTypeId, CellValue fillValue,
            int index, boolean flag) {
        this.values = values;
        this.transposed = transposed;
        this.offset = offset;
        this.count = count;
        this.sourceTypeId = sourceTypeId;
        this.fillValue = fillValue;
        this.index = index;
        this.flag = flag;
    }
}

package com.belvovio.watermark.internal.cells;

/**
 * The compiled form of an OffsetArrayValue: one line of values placed at fillIndex and shifted by
 * offset in an array of rowCount by columnCount, every other position holding fillValue, with the
 * type id of the value it came from (6, an array) and the two indexes and two flags that the caller
 * passes last, kept as given.
 */
class OffsetArrayFormula extends CompiledValue {
    private final CellValue[] values;
    private final boolean transposed;
    private final int offset;
    private final int rowCount;
    private final int fillIndex;
    private final int columnCount;
    private final int sourceTypeId;
    private final CellValue fillValue;
    private final int firstIndex;
    private final int secondIndex;
    private final boolean firstFlag;
    private final boolean secondFlag;

    OffsetArrayFormula(CellValue[] values, boolean transposed, int offset, int rowCount, int fillIndex, int columnCount,
            int sourceTypeId, CellValue fillValue, int firstIndex, int secondIndex, boolean firstFlag, boolean secondFlag) {
        this.values = values;
        this.transposed = transposed;
        this.offset = offset;
        this.rowCount = rowCount;
        this.fillIndex = fillIndex;
        this.columnCount = columnCount;
        this.sourceTypeId = sourceTypeId;
        this.fillValue = fillValue;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}

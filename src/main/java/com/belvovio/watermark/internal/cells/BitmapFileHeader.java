package com.belvovio.watermark.internal.cells;

/**
 * The compiled form of a single value, with the type id of the value it was taken from (6 when it
 * is the only value of an array).
 */
class BitmapFileHeader extends CompiledValue {
    private final CellValue value;
    private final int sourceTypeId;

    BitmapFileHeader(CellValue value, int sourceTypeId) {
        this.value = value;
        this.sourceTypeId = sourceTypeId;
    }
}

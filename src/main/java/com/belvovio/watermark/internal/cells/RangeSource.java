package com.belvovio.watermark.internal.cells;

/**
 * A worksheet range as the source of a PivotTable cache or of a list control's items (source type
 * 1): the range and whether it is hidden.
 */
class RangeSource extends CacheSource {
    private SheetRange range;
    private boolean hidden;

    RangeSource() {
        super((byte) 1);
    }

    SheetRange getRange() {
        return range;
    }

    void setRange(SheetRange range) {
        this.range = range;
    }

    boolean isHidden() {
        return hidden;
    }

    void applyHidden(boolean hidden, DataTransformer mover) {
        this.hidden = hidden;
    }

    /**
     * The cell at that row and column of the range takes the value.
     */
    @Override
    void setCell(int row, int col, Object value) {
        if (range != null) {
            range.cells.getCell(range.firstRow + row, range.firstColumn + col, false).setValue(value);
        }
    }
}

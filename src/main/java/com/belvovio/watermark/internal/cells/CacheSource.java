package com.belvovio.watermark.internal.cells;

/**
 * The source of a PivotTable cache (ECMA-376 cacheSource): its type (1 a worksheet range, 2 external,
 * 3 consolidation scenario, 4 several ranges) and whether it lies outside the workbook.
 */
class CacheSource {
    private byte type;
    private boolean external;

    CacheSource(byte type) {
        this.type = type;
    }

    byte getType() {
        return type;
    }

    boolean isExternal() {
        return external;
    }

    void setExternal(boolean value) {
        this.external = value;
    }

    /**
     * Sets the value of the source cell at that row and column of the source; a source that holds
     * no cells keeps nothing.
     */
    void setCell(int row, int col, Object value) {
    }
}

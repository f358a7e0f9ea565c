package com.belvovio.watermark.internal.diagram.connector;

/**
 * The header of a binary row: the row's index or id.
 */
class RowHeader {
    private final int id;

    RowHeader(int id) {
        this.id = id;
    }

    /**
     * The row's index or id.
     */
    int a() {
        return id;
    }
}

package com.belvovio.watermark.internal.cells;

/**
 * A revision-log record of a row or range: its range, height and flags, and the values and
 * identifier its other readers take.
 */
class RowInfoRecord extends RevisionRecord {
    int row;
    CellRange range;
    short height;
    short flags;
    int firstValue;
    int secondValue;
    byte[] uid;
    int options;

    RowInfoRecord() {
        setRecordType(3);
    }
}

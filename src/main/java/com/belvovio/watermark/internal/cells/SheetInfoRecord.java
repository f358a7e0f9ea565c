package com.belvovio.watermark.internal.cells;

/**
 * A revision-log record of a sheet range and a value.
 */
class SheetInfoRecord extends RevisionRecord {
    CellRange dimension;
    int value;
    byte[] uid;
    long lastModified;

    SheetInfoRecord() {
        setRecordType(10);
    }
}

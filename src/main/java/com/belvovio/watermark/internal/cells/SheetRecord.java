package com.belvovio.watermark.internal.cells;

/**
 * A revision-log record of a move between two ranges, with the records it holds.
 */
class SheetRecord extends RevisionRecord {
    CellRange firstRange;
    CellRange secondRange;
    short flags;
    byte[] uid;
    byte[] linkedUid;
    int code;
    CalendarDate createdDate;
    CalendarDate modifiedDate;
    short version;
    RecordList children = new RecordList();

    SheetRecord() {
        setRecordType(8);
    }

    /**
     * The records this record holds, in their order.
     */
    RecordList getEntries() {
        return children;
    }

    RecordList getChildren() {
        return children;
    }
}

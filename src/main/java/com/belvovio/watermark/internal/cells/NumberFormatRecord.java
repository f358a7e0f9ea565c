package com.belvovio.watermark.internal.cells;

/**
 * A revision-log record of an insertion or deletion: its kind, range and the records it holds.
 */
class NumberFormatRecord extends RevisionRecord {
    int flag;
    boolean locked;
    CellRange range;
    boolean enabled;
    byte[] uid;
    CalendarDate modifiedDate;
    RecordList children = new RecordList();

    NumberFormatRecord() {
        setRecordType(11);
    }

    RecordList getEntries() {
        return children;
    }

    RecordList getChildren() {
        return children;
    }
}

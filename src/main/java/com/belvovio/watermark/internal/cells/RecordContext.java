package com.belvovio.watermark.internal.cells;

/**
 * What the readers of a workbook's binary parts share: the workbook, its reference tables and
 * the reader state; it reads a record's data.
 */
class RecordContext {
    WorkbookModel workbook;
    ReferenceTable references;
    RecordState recordState = new RecordState();

    RecordContext(WorkbookModel workbook, ReferenceTable references) {
        this.workbook = workbook;
        this.references = references;
    }

    /**
     * Reads the size of the record whose type was just read, and its data.
     */
    byte[] readRecord(RecordStream stream) {
        return stream.readRecordBytes();
    }
}

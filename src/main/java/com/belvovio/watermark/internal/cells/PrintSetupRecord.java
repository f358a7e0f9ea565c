package com.belvovio.watermark.internal.cells;

/**
 * A revision-log record of a property: its paper size or property type and its text or name.
 */
class PrintSetupRecord extends RevisionRecord {
    int paperSize;
    String text;
    int code;
    int propertyType;
    String name;

    PrintSetupRecord() {
        setRecordType(7);
    }
}

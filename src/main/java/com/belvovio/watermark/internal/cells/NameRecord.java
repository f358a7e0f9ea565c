package com.belvovio.watermark.internal.cells;

/**
 * A revision-log record that carries only its header values.
 */
class NameRecord extends RevisionRecord {

    NameRecord() {
        setRecordType(4);
    }
}

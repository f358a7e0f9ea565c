package com.belvovio.watermark.internal.cells;

/**
 * A revision-log record that names a GUID (its mode tells the two revision types that carry one).
 */
class FontNameRecord extends RevisionRecord {
    int mode;
    byte[] guid;
    byte[] uid;

    FontNameRecord() {
        setRecordType(0);
    }
}

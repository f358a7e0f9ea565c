package com.belvovio.watermark.internal.cells;

/**
 * A revision-log record of two texts.
 */
class PaletteRecord extends RevisionRecord {
    String colorA;
    String colorB;
    String name;
    String value;
    String label;

    PaletteRecord() {
        setRecordType(12);
    }
}

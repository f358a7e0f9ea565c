package com.belvovio.watermark.internal.cells;

/**
 * A cell value of a revision-log record (the value before or after a change): the record it
 * belongs to, its value, its raw bytes, its formula tokens and its style.
 */
class RecordValue {
    final BiffRecord owner;
    final int first;
    final int second;
    byte[] bytes;
    Object value;
    Object rawValue;
    int styleIndex;
    byte[] formula;
    byte[] tokens;

    RecordValue(BiffRecord owner, int first, int second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    Object getValue() {
        return value;
    }

    /**
     * 0 a Boolean, 1 a date, 2 an error (its text), 3 empty, 4 a number, 5 a string; numbers and
     * strings are held as the raw value.
     */
    int getKind() {
        if (rawValue instanceof Double) {
            return 4;
        }
        if (rawValue instanceof TextValue) {
            return 5;
        }
        if (value instanceof Boolean) {
            return 0;
        }
        if (value instanceof CalendarDate) {
            return 1;
        }
        if (value instanceof String) {
            return 2;
        }
        return 3;
    }
}

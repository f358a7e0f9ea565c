package com.belvovio.watermark.internal.cells;

/**
 * Conversions of record fields.
 */
final class ValueConverter {
    private ValueConverter() {
    }

    /**
     * A 4-byte key field, read unsigned.
     */
    static long toKey(int value) {
        return value & 0xFFFFFFFFL;
    }
}

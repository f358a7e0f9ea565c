package com.belvovio.watermark.internal.rtf.writer;

/**
 * An attribute of a laid-out cell part by its key, as the layout sets it on the part: its value,
 * or none where the layout has not set it.
 */
final class CellAttribute {
    private static final CellAttribute UNSET = new CellAttribute(null);

    private final Object value;

    private CellAttribute(Object value) {
        this.value = value;
    }

    /**
     * The attribute holding the value; the unset attribute for null.
     */
    static CellAttribute of(Object value) {
        return value == null ? UNSET : new CellAttribute(value);
    }

    boolean isSet() {
        return value != null;
    }

    Object getValue() {
        return value;
    }
}

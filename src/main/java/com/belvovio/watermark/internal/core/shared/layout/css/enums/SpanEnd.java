package com.belvovio.watermark.internal.core.shared.layout.css.enums;

/**
 * Where a span may end (none, first, last, force-end, allow-end).
 */
public enum SpanEnd {
    NONE(0),
    FIRST(1),
    LAST(2),
    FORCE_END(3),
    ALLOW_END(4);

    private final int value;

    SpanEnd(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

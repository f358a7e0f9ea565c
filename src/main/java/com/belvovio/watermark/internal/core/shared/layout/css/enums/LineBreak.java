package com.belvovio.watermark.internal.core.shared.layout.css.enums;

/**
 * The CSS line-break keywords (auto, loose, normal, strict).
 */
public enum LineBreak {
    AUTO(0),
    LOOSE(1),
    NORMAL(2),
    STRICT(3);

    private final int value;

    LineBreak(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

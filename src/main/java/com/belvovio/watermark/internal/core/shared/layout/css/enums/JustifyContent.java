/*
 * Numbers the justify-content keywords 0 to 4 in declaration order; getValue returns the stored
 * number.
 */
package com.belvovio.watermark.internal.core.shared.layout.css.enums;

/**
 * The CSS flexbox justify-content keywords.
 */
public enum JustifyContent {
    FLEX_START(0),
    FLEX_END(1),
    CENTER(2),
    SPACE_BETWEEN(3),
    SPACE_AROUND(4);

    /**
     * Set explicitly per constant, apart from ordinal().
     */
    private final int value;

    JustifyContent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

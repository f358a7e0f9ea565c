/*
 * Numbers the list-style-type keywords 0 to 14 in declaration order, with NONE last at 14;
 * getValue returns the stored number.
 */
package com.belvovio.watermark.internal.core.shared.layout.css.enums;

/**
 * The CSS list-style-type keywords.
 */
public enum ListStyleType {
    DISC(0),
    CIRCLE(1),
    SQUARE(2),
    DECIMAL(3),
    DECIMAL_LEADING_ZERO(4),
    LOWER_ROMAN(5),
    UPPER_ROMAN(6),
    LOWER_GREEK(7),
    LOWER_LATIN(8),
    UPPER_LATIN(9),
    ARMENIAN(10),
    GEORGIAN(11),
    LOWER_ALPHA(12),
    UPPER_ALPHA(13),
    NONE(14);

    /**
     * Written out per constant, so reordering constants leaves each number unchanged.
     */
    private final int value;

    ListStyleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

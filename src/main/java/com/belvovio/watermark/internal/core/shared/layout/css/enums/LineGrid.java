/*
 * Numbers the line-stacking keywords 0 to 3 in declaration order; getValue returns the stored
 * number.
 */
package com.belvovio.watermark.internal.core.shared.layout.css.enums;

/**
 * The CSS line-grid (line-stacking) keywords.
 */
public enum LineGrid {
    INLINE_LINE_HEIGHT(0),
    BLOCK_LINE_HEIGHT(1),
    MAX_HEIGHT(2),
    GRID_HEIGHT(3);

    /**
     * Set explicitly per constant, apart from ordinal().
     */
    private final int value;

    LineGrid(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * The document grid a line is laid out on (ECMA-376 part 1, 17.6.5 docGrid: the grid type, the
 * extra character pitch) with the compatibility mode of the document (w:compatSetting
 * compatibilityMode: 14 for Word 2010, 15 for Word 2013 and later).
 */
final class PageFormat {
    private final int gridType;
    private final int charSpace;
    private final int compatMode;

    /**
     * @param gridType   0 none, 1 lines and characters, 2 lines, 3 characters snapped to the grid
     *                   (as the section reader keeps key 2430)
     * @param charSpace  the pitch added to each character cell (key 2420), 0 for none
     * @param compatMode the document's compatibility mode
     */
    PageFormat(int gridType, int charSpace, int compatMode) {
        this.gridType = gridType;
        this.charSpace = charSpace;
        this.compatMode = compatMode;
    }

    /**
     * Whether the grid leaves the characters their own widths: no grid, or a grid of lines only.
     */
    boolean isDefault() {
        return gridType == 0 || gridType == 2;
    }

    /**
     * Whether the characters snap to the cells of the grid, one cell each.
     */
    boolean isSplit() {
        return gridType == 3;
    }

    /**
     * The pitch added to each character cell, 0 for none.
     */
    int getOffsetValue() {
        return charSpace;
    }

    int getCompatMode() {
        return compatMode;
    }
}

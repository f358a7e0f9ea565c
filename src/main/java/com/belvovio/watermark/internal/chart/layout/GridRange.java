package com.belvovio.watermark.internal.chart.layout;

/**
 * Immutable range with inclusive bounds on both indices and rows. The constructor does not check
 * the bounds.
 */
class GridRange {
    private final String label;
    private final int firstIndex;
    private final int lastIndex;
    private final int firstRow;
    private final int lastRow;

    /**
     * Gets the label text for the range.
     *
     * @return The label text.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Gets the first index of the range.
     *
     * @return The first index.
     */
    public int getFirstIndex() {
        return firstIndex;
    }

    /**
     * Gets the last index of the range.
     *
     * @return The last index.
     */
    public int getLastIndex() {
        return lastIndex;
    }

    /**
     * Gets the number of indices in the range.
     *
     * @return The index count.
     */
    public int getIndexCount() {
        // Inclusive count: indices 3 to 5 give 3. If lastIndex is below firstIndex, the count is
        // zero or negative.
        return lastIndex - firstIndex + 1;
    }

    /**
     * Gets the first row of the range.
     *
     * @return The first row.
     */
    public int getFirstRow() {
        return firstRow;
    }

    /**
     * Gets the last row of the range.
     *
     * @return The last row.
     */
    public int getLastRow() {
        return lastRow;
    }

    /**
     * Gets the row count.
     *
     * @return The row count.
     */
    public int getRowCount() {
        // Inclusive like getIndexCount: rows 2 to 2 give 1.
        return lastRow - firstRow + 1;
    }

    /**
     * Creates a new GridRange instance.
     *
     * @param label      The label text.
     * @param firstIndex The first index.
     * @param lastIndex  The last index.
     * @param firstRow   The first row.
     * @param lastRow    The last row.
     */
    public GridRange(String label, int firstIndex, int lastIndex, int firstRow, int lastRow) {
        this.label = label;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        this.firstRow = firstRow;
        this.lastRow = lastRow;
    }
}

package com.belvovio.watermark.internal.diagram.connector;

/**
 * The text of the values a binary diagram's cells hold.
 */
final class CellValueConverter {
    private CellValueConverter() {
    }

    /**
     * A number in the invariant culture.
     */
    static String formatNumber(double value) {
        return new DoubleFormatter().format(value, 0);
    }

    /**
     * A reference to another object, by its id.
     */
    static String formatReference(int id) {
        return Integer.toString(id);
    }
}

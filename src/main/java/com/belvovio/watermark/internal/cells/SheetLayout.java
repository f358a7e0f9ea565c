package com.belvovio.watermark.internal.cells;

import java.util.HashMap;

/**
 * The column widths and row heights of a worksheet in pixels at 96 dpi; a column or row not set
 * has the default size (64 pixels wide, 20 pixels high: 8.43 characters of the default font and
 * 15 points).
 */
class SheetLayout {
    final HashMap<Integer, Integer> columnWidths = new HashMap<Integer, Integer>();
    final HashMap<Integer, Integer> rowHeights = new HashMap<Integer, Integer>();
    int defaultColumnWidth = 64;
    int defaultRowHeight = 20;

    int getColumnWidthPixel(int column) {
        Integer width = columnWidths.get(column);
        return width == null ? defaultColumnWidth : width;
    }

    int getRowHeightPixel(int row) {
        Integer height = rowHeights.get(row);
        return height == null ? defaultRowHeight : height;
    }
}

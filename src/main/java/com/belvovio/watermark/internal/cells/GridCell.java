package com.belvovio.watermark.internal.cells;

/**
 * A cell of a worksheet's cell grid: its value and the kind of it (0 a Boolean, 1 a date, 2 an
 * error, 3 empty, 4 a number, 5 a string, as `RecordValue.getKind`).
 */
class GridCell {
    private int row;
    private int column;
    private Object value;

    GridCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    int getRow() {
        return row;
    }

    int getColumn() {
        return column;
    }

    Object getValue() {
        return value;
    }

    void setValue(Object value) {
        this.value = value;
    }

    int getType() {
        if (value == null) {
            return 3;
        }
        if (value instanceof Boolean) {
            return 0;
        }
        if (value instanceof CalendarDate) {
            return 1;
        }
        if (value instanceof Number) {
            return 4;
        }
        if (value instanceof ValueErrors.ErrorValue) {
            return 2;
        }
        return 5;
    }

    /**
     * The value as text: empty for an empty cell.
     */
    String getStringValue() {
        return value == null ? "" : value.toString();
    }

    /**
     * The value as a PivotTable cache takes it: null for an empty cell or an empty string.
     */
    Object getCacheValue() {
        if (value instanceof String && ((String) value).length() == 0) {
            return null;
        }
        return value;
    }
}

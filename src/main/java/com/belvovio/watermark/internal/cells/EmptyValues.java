package com.belvovio.watermark.internal.cells;

/**
 * The empty value: what an array position or an argument holds when nothing was given. It writes
 * no text.
 */
final class EmptyValues {
    static final CellValue EMPTY = new EmptyValue();

    private EmptyValues() {
    }

    private static final class EmptyValue extends ScalarValueBase {
        public int getTypeId() {
            return 0;
        }

        public Object getValue() {
            return null;
        }

        public boolean matches(CellValue other) {
            return other.getTypeId() == 0;
        }

        public void appendTo(StringBuilder builder, FormatOptions options) {
        }
    }
}

package com.belvovio.watermark.internal.cells;

/**
 * The error values of the formula engine. A position past the end of an array reads as #N/A, the
 * error that Excel gives there (MS-XLS BErr 0x2A).
 */
final class ValueErrors {
    static final CellValue OUT_OF_RANGE = new ErrorValue(0x2A, "#N/A");

    private ValueErrors() {
    }

    /**
     * An error value: its MS-XLS error code and its text.
     */
    static final class ErrorValue extends ScalarValueBase {
        private final int code;
        private final String text;

        ErrorValue(int code, String text) {
            this.code = code;
            this.text = text;
        }

        int getCode() {
            return this.code;
        }

        public int getTypeId() {
            return 2;
        }

        public Object getValue() {
            return this.text;
        }

        public boolean matches(CellValue other) {
            return other instanceof ErrorValue && ((ErrorValue) other).code == this.code;
        }

        public void appendTo(StringBuilder builder, FormatOptions options) {
            builder.append(this.text);
        }
    }
}

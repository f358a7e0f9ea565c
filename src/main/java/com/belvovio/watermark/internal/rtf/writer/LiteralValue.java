package com.belvovio.watermark.internal.rtf.writer;

/**
 * A literal number format or value given in a chart (ECMA-376 part 1, 21.2.2.121 numFmt).
 */
class LiteralValue {

    private String formatCode;

    String getFormatCode() {
        return formatCode;
    }

    void setFormatCode(String value) {
        formatCode = value;
    }

    private boolean sourceLinked;

    boolean isSourceLinked() {
        return sourceLinked;
    }

    void setSourceLinked(boolean value) {
        sourceLinked = value;
    }

    /** Whether a number format code gives no format (none or empty). */
    static boolean isEmptyFormat(String formatCode) {
        return formatCode == null || formatCode.isEmpty();
    }
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * The number format of chart labels (ECMA-376 part 1, 21.2.2.121 numFmt): its format code and
 * whether it is linked to the source data's format.
 */
final class LabelFormat {
    static final String GENERAL = "General";

    private final String formatCode;
    private final boolean linkedToSource;

    LabelFormat(String formatCode, boolean linkedToSource) {
        this.formatCode = formatCode;
        this.linkedToSource = linkedToSource;
    }

    String getFormatCode() {
        return formatCode;
    }

    boolean isLinkedToSource() {
        return linkedToSource;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the text of a field's code is collected with: whether hidden runs count, and whether the
 * codes of the fields nested in it are left out (their results kept).
 */
final class FieldFormatOptions {
    private boolean includeHidden;
    private boolean skipNestedCodes;

    boolean getIncludeHidden() {
        return includeHidden;
    }

    void setIncludeHidden(boolean value) {
        includeHidden = value;
    }

    boolean getSkipNestedCodes() {
        return skipNestedCodes;
    }

    void setSkipNestedCodes(boolean value) {
        skipNestedCodes = value;
    }
}

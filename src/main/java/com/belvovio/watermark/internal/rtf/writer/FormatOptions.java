package com.belvovio.watermark.internal.rtf.writer;

/**
 * A field update that failed: the field's result becomes the error text (as "Error! Bookmark not
 * defined.").
 */
class FormatOptions extends FieldUpdateResult {
    private final String errorText;

    FormatOptions(FieldBase field, String errorText) {
        super(field);
        this.errorText = errorText;
    }

    FormatOptions(FieldResult field, String errorText) {
        super(field);
        this.errorText = errorText;
    }

    String getErrorText() {
        return errorText;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * Writes text into a field's result at the builder's place, in the builder's run formatting.
 */
final class ResultTextWriter {
    private ResultTextWriter() {
    }

    static void write(FieldBase field, DocumentBuilder builder, String text) {
        if (text != null && text.length() > 0) {
            builder.write(text);
        }
    }
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * Field facts the field engine asks for.
 */
final class FieldUtil {
    private FieldUtil() {
    }

    /**
     * The length of a field's result text in characters, the paragraph and cell marks in it not
     * counted.
     */
    static int measureResult(String result) {
        int length = 0;
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if (c != '\r' && c != '\u0007') {
                length++;
            }
        }
        return length;
    }

    /**
     * Whether a field of the type stands inside another field's code as a nested field: any field
     * type MS-DOC assigns; a field that could not be parsed (1) or has none (0) does not.
     */
    static boolean isNestedField(int fieldType) {
        return com.belvovio.watermark.internal.util.ColorUtils.isFieldTypeSupported(fieldType);
    }

    /**
     * Whether the text runs of the nodes hold white space (a field argument that needs quotes to
     * stay one; a nested field's instructions not counted).
     */
    static boolean hasSpaces(RtfNodeVisitor nodes) {
        for (RtfTextRun run : ArgumentParser.textRuns(nodes)) {
            String text = run.getText();
            for (int i = 0; i < text.length(); i++) {
                if (Character.isWhitespace(text.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}

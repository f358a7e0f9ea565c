package com.belvovio.watermark.internal.rtf.writer;

/**
 * Where the code of a field ends, as a walk that tracks field codes reads it: 0 at the field's
 * end (the fields that mark a place and show no result: XE, TC, RD, TA, PRIVATE, ADDIN, which
 * have no separator), 1 at its separator, or at its end where it has none (the others).
 */
final class FieldTypeClassifier {
    private FieldTypeClassifier() {
    }

    static int classify(int fieldType) {
        return DocumentUtils.getFieldCategory(fieldType) == 2 ? 0 : 1;
    }
}

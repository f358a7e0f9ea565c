package com.belvovio.watermark.internal.cells;

/**
 * Checks a document before a package is loaded into it.
 */
class DocumentValidator {
    private DocumentValidator() {
    }

    static void validate(NumbersDocument document) {
        if (document == null) {
            throw new IllegalArgumentException("document");
        }
    }
}

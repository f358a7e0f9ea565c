package com.belvovio.watermark.internal.cells;

/**
 * What the parsers of a Numbers index share: the document they fill.
 */
class NumbersContext {
    private final NumbersDocument document;

    NumbersContext(NumbersDocument document) {
        this.document = document;
    }

    NumbersDocument getDocument() {
        return document;
    }

    /**
     * The document's sheet of that name, or null.
     */
    NumbersSheet findSheet(String name) {
        for (NumbersSheet sheet : document.getWorksheets()) {
            if (sheet.getName().equals(name)) {
                return sheet;
            }
        }
        return null;
    }
}

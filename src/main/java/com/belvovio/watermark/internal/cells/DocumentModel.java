package com.belvovio.watermark.internal.cells;

/**
 * The workbook a revision log is read into.
 */
class DocumentModel {
    private final WorkbookGlobals globals;
    private NumbersDocument numbersDocument;
    /**
     * The workbook's fonts in the order of its Font records.
     */
    final java.util.ArrayList<FontDescriptor> fonts = new java.util.ArrayList<FontDescriptor>();

    DocumentModel(WorkbookGlobals globals) {
        this.globals = globals;
    }

    WorkbookGlobals getGlobals() {
        return globals;
    }

    NumbersDocument getNumbersDocument() {
        if (numbersDocument == null) {
            numbersDocument = new NumbersDocument(this);
        }
        return numbersDocument;
    }

    /**
     * The font of a font index (MS-XLS 2.5.129 FontIndex): the index 4 is not used, so the
     * indexes above it stand for the font one place before.
     */
    FontDescriptor getFontByIndex(int index) {
        return fonts.get(index < 4 ? index : index - 1);
    }
}

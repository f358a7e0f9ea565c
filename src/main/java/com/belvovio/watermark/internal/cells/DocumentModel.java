package com.belvovio.watermark.internal.cells;

/**
 * The workbook a revision log is read into.
 */
class DocumentModel {
    /**
     * How many embedded objects the workbook's drawings hold.
     */
    int oleCount;
    private final java.util.ArrayList<DrawingContext> drawingContexts = new java.util.ArrayList<DrawingContext>();
    private final WorkbookSettings settings = new WorkbookSettings();
    private final java.util.ArrayList<Object> parts = new java.util.ArrayList<Object>();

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

    /**
     * The number of drawings (one for each sheet).
     */
    int getCount() {
        return drawingContexts.size();
    }

    DrawingContext getDrawingContext(int index) {
        return drawingContexts.get(index);
    }

    void addDrawingContext(DrawingContext context) {
        drawingContexts.add(context);
    }

    WorkbookSettings getSettings() {
        return settings;
    }

    /**
     * Drops a part that no shape refers to any more.
     */
    void releasePart(Object part) {
        parts.remove(part);
    }

    /**
     * Links a shape's part to the document: the part is kept once, at the index or at the end.
     */
    static void linkPart(DocumentModel document, Object part, int index) {
        if (part == null || document.parts.contains(part)) {
            return;
        }
        if (index >= 0 && index <= document.parts.size()) {
            document.parts.add(index, part);
        } else {
            document.parts.add(part);
        }
    }
}

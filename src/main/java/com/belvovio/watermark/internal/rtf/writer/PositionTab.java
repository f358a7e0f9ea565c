package com.belvovio.watermark.internal.rtf.writer;

/**
 * The context of the reader of a WordprocessingML main document part (ECMA-376 part 1, 17.2) that
 * reads its DrawingML objects (17.3.3.9 w:drawing) as shapes.
 */
public abstract class PositionTab extends com.belvovio.watermark.internal.rtf.writer.WordWriterContext {
    private boolean documentMode;
    private boolean footerOpen;
    private boolean readingChildShape;
    private boolean rowOpen;
    private boolean tableOpen;

    protected PositionTab(DocumentContext document, ReaderOptions readerOptions, int additionalFontCount, ElementScope converter) {
        super(document, readerOptions, additionalFontCount, converter);
    }

    /**
     * Reads the w:drawing element the reader stands on as a shape (wp:inline or wp:anchor with
     * its graphic), or null where it holds none the reader knows.
     */
    abstract ShapeElement readDrawingShape() throws Exception;

    boolean isDocumentMode() {
        return documentMode;
    }

    boolean isFooterOpen() {
        return footerOpen;
    }

    boolean isRowOpen() {
        return rowOpen;
    }

    boolean isTableOpen() {
        return tableOpen;
    }

    public void setReadingChildShape(boolean value) {
        this.readingChildShape = value;
    }
}

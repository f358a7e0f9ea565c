/*
 * Keeps the state of one import on top of the base writer context: the constructor stores its
 * inputs, and boolean flags record reading state; documentMode, footerOpen, rowOpen and tableOpen
 * are private with getters only, so within this class they hold false, while readingChildShape is
 * set through its setter.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * The context of the WordprocessingML 2003 (flat XML) document reader: the stream, the document
 * and the load options it reads with.
 */
public abstract class DocumentImportContext extends com.belvovio.watermark.internal.rtf.writer.WordWriterContext {
    /**
     * Both style fields start null; headerShapeDefaults is made fresh for each context, so it is
     * never null and never shared between imports.
     */
    public Object clickAndTypeStyle;
    public Object defaultTableStyle;
    public ShapeDefaults headerShapeDefaults = new ShapeDefaults();
    private boolean documentMode;
    private boolean footerOpen;
    private boolean readingChildShape;
    private boolean rowOpen;
    private boolean tableOpen;
    private com.belvovio.watermark.internal.io.DataStream dataStream;
    private com.belvovio.watermark.internal.rtf.writer.LoadOptions loadOptions;
    private com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument;

    public DocumentImportContext(com.belvovio.watermark.internal.io.DataStream dataStream, com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument, com.belvovio.watermark.internal.rtf.writer.LoadOptions loadOptions) {
        // The base context gets the same document, new ReaderOptions and a new ElementScope, so no
        // scope is shared with another import.
        super(wordDocument, new ReaderOptions(), 0, new ElementScope());
        this.dataStream = dataStream;
        this.wordDocument = wordDocument;
        this.loadOptions = loadOptions;
    }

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

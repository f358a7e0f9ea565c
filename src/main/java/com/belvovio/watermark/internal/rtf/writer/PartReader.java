package com.belvovio.watermark.internal.rtf.writer;

/**
 * The context of a reader of one part of a WordprocessingML package (ECMA-376 part 2): the
 * package's parts and the part's relationships, which a package reader gives.
 */
public abstract class PartReader extends com.belvovio.watermark.internal.rtf.writer.WordWriterContext {
    public Object clickAndTypeStyle;
    public Object defaultTableStyle;
    public ShapeDefaults schemaContext = new ShapeDefaults();
    private boolean documentMode;
    private boolean footerOpen;
    private boolean readingChildShape;
    private boolean rowOpen;
    private boolean tableOpen;

    protected PartReader(DocumentContext document, ReaderOptions readerOptions, int additionalFontCount, ElementScope converter) {
        super(document, readerOptions, additionalFontCount, converter);
    }

    /** The relationships of the part being read. */
    abstract PartRelationships getRelationships();

    /** A reader over the part the relationship id targets, or null where it targets none. */
    abstract XmlReader openPart(String relationshipId) throws Exception;

    /** Ends the reading of the part opened last (openPart). */
    abstract void finish() throws Exception;

    /** The target of the relationship id (see resolveUri). */
    String resolveRef(String relationshipId) {
        return resolveUri(relationshipId);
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

    /** The reader of the part being read (see getReader), under the name the part readers use. */
    XmlReader getXmlReader() {
        return getReader();
    }
}

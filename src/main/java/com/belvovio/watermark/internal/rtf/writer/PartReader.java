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

    /**
     * The part being read, with its relationships.
     */
    RelatedPart getPart() {
        return new RelatedPart(getRelationships());
    }

    /**
     * The part a relationship of the part being read reaches.
     */
    abstract RelatedPart getRelatedPart(String relationshipId);

    /**
     * Makes the shape the one the parts read next belong to.
     */
    abstract void setCurrentShape(AutoShape shape);

    /**
     * The options the package is read with.
     */
    abstract ReaderOptions getLoadOptions();

    /**
     * Opens the part of the name whose root element is in the namespace, the reader then on it;
     * null where the package holds no such part.
     */
    abstract XmlReader openRelatedPart(String partName, String namespaceUri) throws Exception;

    /**
     * Closes the part opened last; the part read before it is read again.
     */
    abstract void closePart() throws Exception;

    /**
     * Reads the parts of the relationship type (numbered as the package reader numbers them) that
     * the part being read reaches and that were not read yet.
     */
    abstract void readRemainingParts(int relationshipType) throws Exception;

    /**
     * The embedded package a relationship reaches (the chart's external data); null where it
     * reaches none in the package.
     */
    abstract ShapeFrame getPackagePart(String relationshipId) throws Exception;

    /**
     * The target of a relationship, as written.
     */
    abstract String getTargetPath(String relationshipId);

    /**
     * The shape the parts read now belong to (see setCurrentShape); null where none is.
     */
    abstract AutoShape getCurrentShape();

    /**
     * The styles part of the package (the part the main document's styles relationship reaches).
     */
    abstract RelatedPart getPackage();
}

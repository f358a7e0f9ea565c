package com.belvovio.watermark.internal.rtf.writer;

/**
 * A paragraph: the runs and inline nodes it holds, its paragraph properties and the character
 * properties of its paragraph mark.
 */
public class ParaHost extends BlockElement<RtfNode> {
    private ParagraphProperties2 paragraphProperties;
    private CharacterProperties markRunProperties;

    public ParaHost(DocumentContext document) {
        this(document, new ParagraphProperties2(), new CharacterProperties());
    }

    ParaHost(DocumentContext document, ParagraphProperties2 paragraphProperties, CharacterProperties markRunProperties) {
        super(document);
        this.paragraphProperties = paragraphProperties;
        this.markRunProperties = markRunProperties;
    }

    @Override
    public int getNodeType() {
        return 8;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptWithChildren(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitParagraphStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitParagraphEnd(this);
    }

    /**
     * The text of the runs, ended by the paragraph mark (a carriage return).
     */
    @Override
    public String getText() {
        return super.getText() + '\r';
    }

    public ParagraphProperties2 getParagraphProperties() {
        return paragraphProperties;
    }

    void setParagraphProperties(ParagraphProperties2 value) {
        paragraphProperties = value;
    }

    public CharacterProperties getMarkRunProperties() {
        return markRunProperties;
    }

    void setMarkRunProperties(CharacterProperties value) {
        markRunProperties = value;
    }

    /**
     * The nodes the paragraph holds (its runs and inline nodes), in order, as a live collection.
     */
    NodeCollection getItems() {
        return new NodeCollection(this, new NodeMatcher() {
            @Override
            boolean isMatch(RtfNode node) {
                return true;
            }
        }, false);
    }

    /**
     * The section the paragraph belongs to, or null when it is not (yet) in one.
     */
    public Section getParentSection() {
        return (Section) getAncestor(2);
    }

    /**
     * A deep copy gets copies of the paragraph's properties too.
     */
    @Override
    RtfNode cloneNode(boolean deep, NodeImporter importer) {
        ParaHost that = (ParaHost) super.cloneNode(deep, importer);
        that.paragraphProperties = (ParagraphProperties2) paragraphProperties.deepClone();
        that.markRunProperties = (CharacterProperties) markRunProperties.deepClone();
        return that;
    }

    /**
     * The table cell (node type 7) that holds this paragraph, or null outside tables.
     */
    public CellContent getCellContent() {
        return (CellContent) getAncestor(7);
    }

    public boolean isInCell() {
        return getCellContent() != null;
    }
}

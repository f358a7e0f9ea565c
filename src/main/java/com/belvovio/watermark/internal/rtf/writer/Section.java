package com.belvovio.watermark.internal.rtf.writer;

/**
 * A section of a document: the stories it holds (its body, headers and footers) and its section
 * properties.
 */
public class Section extends BlockElement<RtfNode> {
    private SectionProperties sectionProperties;

    public Section(DocumentContext document) {
        this(document, new SectionProperties());
    }

    Section(DocumentContext document, SectionProperties sectionProperties) {
        super(document);
        this.sectionProperties = sectionProperties;
    }

    @Override
    public int getNodeType() {
        return 2;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptWithChildren(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitSectionStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitSectionEnd(this);
    }

    void setSectionProperties(SectionProperties value) {
        sectionProperties = value;
    }

    public SectionProperties getSectionProperties() {
        return sectionProperties;
    }

    /**
     * The page setup of the section, over its section properties.
     */
    public PageSetup getPageSetup() {
        return new PageSetup(this);
    }

    /**
     * The section's page setup (the same as getPageSetup).
     */
    public PageSetup getSettings() {
        return getPageSetup();
    }

    /**
     * Sets a section property of the section (its own value, in place of an inherited one).
     */
    public void setSectionAttr(int key, Object value) {
        sectionProperties.setSectionAttr(key, value);
    }

    /**
     * A copy of a section gets a copy of its properties.
     */
    @Override
    RtfNode cloneNode(boolean deep, NodeImporter importer) {
        Section that = (Section) super.cloneNode(deep, importer);
        that.sectionProperties = sectionProperties.deepClone();
        return that;
    }

    /**
     * The section's main story: its child of node type 3 (the body), or null.
     */
    public StoryNode getBody() {
        return (StoryNode) getChild(3, 0, false);
    }

    /**
     * Makes sure the section holds the least content a section has: a body, and in it a paragraph
     * at the end (a story ends with a paragraph, also after a table).
     */
    public void ensureMinimum() {
        StoryNode body = getBody();
        if (body == null) {
            body = appendChild(new Body(getDocument()));
        }
        if (!(body.getLastChild() instanceof ParaHost)) {
            body.appendChild(new ParaHost(getDocument()));
        }
    }

    public SectionProperties getProperties() {
        return sectionProperties;
    }

    /**
     * The section's headers and footers (its children of node type 37).
     */
    public HeaderFooterCollection getHeadersFooters() {
        return new HeaderFooterCollection(this);
    }

    public HeaderFooterCollection getHeaderFooters() {
        return getHeadersFooters();
    }

    /**
     * Adds the header or footer to the section.
     */
    public HeaderFooter add(HeaderFooter headerFooter) {
        return appendChild(headerFooter);
    }

    /**
     * Whether a writer leaves the section's properties out of its last paragraph: the last section
     * of its parent, whose properties are the body's own (ECMA-376 Part 1, 17.6.17: the last
     * section's w:sectPr is the last child of w:body).
     */
    boolean skipsSectionProperties() {
        for (RtfNode node = getNextSibling(); node != null; node = node.getNextSibling()) {
            if (node instanceof Section) {
                return false;
            }
        }
        return true;
    }

    /**
     * The section's text columns.
     */
    public TextColumnCollection getTextColumns() {
        return new TextColumnCollection(this);
    }

    /**
     * The section's page: its size, margins and the width of its text.
     */
    public PageSetup getPage() {
        return getPageSetup();
    }

    /** Whether the section starts on the same page as the one before it (w:type continuous, key 2030 value 0). */
    boolean isContinuous() {
        Object start = getSectionProperties().get(2030);
        return start instanceof Number && ((Number) start).intValue() == 0;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * A header or footer of a section (ECMA-376 part 1, 17.10 hdr and ftr; the header stories of
 * MS-DOC 2.3.3): its paragraphs and tables, and its type in the order MS-DOC keeps header stories
 * (0 even-page header, 1 primary header, 2 even-page footer, 3 primary footer, 4 first-page
 * header, 5 first-page footer). Its story type follows the main text (1) and the text box (5)
 * stories: 6 plus its type.
 */
public class HeaderFooter extends StoryNode {
    private final int headerFooterType;

    public HeaderFooter(DocumentContext document, int headerFooterType) {
        super(document, 6 + headerFooterType);
        this.headerFooterType = headerFooterType;
    }

    @Override
    public int getNodeType() {
        return 37;
    }

    public int getHeaderFooterType() {
        return headerFooterType;
    }

    public boolean isHeader() {
        return headerFooterType == 0 || headerFooterType == 1 || headerFooterType == 4;
    }

    /** Set when a reference of the section names this header or footer, empty as it may be. */
    private boolean ownStory;

    /**
     * Whether the section takes this header or footer from the section before it: no reference of
     * the section names it and it holds no content of its own.
     */
    public boolean isLinkedToPrevious() {
        return !ownStory && !hasChildNodes();
    }

    /**
     * Links this header or footer to the one of the section before (its content is dropped), or,
     * with false, keeps it as the section's own even while it is empty (an empty header then hides
     * the previous section's).
     */
    public void isLinkedToPrevious(boolean value) {
        if (value) {
            removeAllChildren();
        }
        ownStory = !value;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptWithChildren(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitHeaderFooterStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitHeaderFooterEnd(this);
    }
}

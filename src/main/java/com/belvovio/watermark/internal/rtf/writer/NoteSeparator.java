package com.belvovio.watermark.internal.rtf.writer;

/**
 * A note separator story (the first six stories of the MS-DOC header document, 2.3.3; RTF 1.9.1
 * \ftnsep, \ftnsepc, \ftncn, \aftnsep, \aftnsepc, \aftncn; ECMA-376 w:footnote and w:endnote of
 * the separator types): its paragraphs, and its type (0 footnote separator, 1 footnote
 * continuation separator, 2 footnote continuation notice, 3 endnote separator, 4 endnote
 * continuation separator, 5 endnote continuation notice). Its story type follows those of the
 * headers and footers (6 to 11): 12 plus its type.
 */
public class NoteSeparator extends StoryNode {
    private final int separatorType;

    public NoteSeparator(DocumentContext documentContext, int separatorType) {
        super(documentContext, 12 + separatorType);
        this.separatorType = separatorType;
    }

    /**
     * The node type of a note separator: the next free one.
     */
    @Override
    public int getNodeType() {
        return 38;
    }

    public int getSeparatorType() {
        return separatorType;
    }

    /**
     * Whether the separator belongs to the footnotes (types 0 to 2), not the endnotes.
     */
    public boolean isFootnoteSeparator() {
        return separatorType < 3;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptWithChildren(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitNoteSeparatorStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitNoteSeparatorEnd(this);
    }
}

package com.belvovio.watermark.internal.cells;

/**
 * A formatting node that starts a paragraph: its alignment, spacings and indents, and which of
 * them it sets (flags: 1 line spacing, 2 space after, 4 space before, 4096 alignment).
 */
class ParagraphFormat extends FormatNode {
    int flags;
    int alignment;
    double spaceAfter;
    double spaceBefore;
    double lineSpacing;
    int spaceAfterSizeType;
    int spaceBeforeSizeType;
    int lineSpaceSizeType;
    int leftIndent;
    int rightIndent;
    TabStopCollection tabStops;

    ParagraphFormat(int startIndex, int length, DocumentModel document, EffectNode parent) {
        super(startIndex, length, document, parent);
    }

    @Override
    public int getType() {
        return 1;
    }

    boolean isSet(int flag) {
        return (flags & flag) != 0;
    }

    int getAlignmentType() {
        return alignment;
    }

    int getSpaceAfterSizeType() {
        return spaceAfterSizeType;
    }

    int getSpaceBeforeSizeType() {
        return spaceBeforeSizeType;
    }

    int getLineSpaceSizeType() {
        return lineSpaceSizeType;
    }

    int getParagraphLeftIndent() {
        return leftIndent;
    }

    int getParagraphRightIndent() {
        return rightIndent;
    }
}

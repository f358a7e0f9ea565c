package com.belvovio.watermark.internal.rtf.writer;

/**
 * Tests on the kinds of layout nodes that NodeKinds numbers. A kind packs its class into bits:
 * 0x2000 marks the kinds inside a line (text, spaces, tabs, dashes, shapes), 0x4000 the block
 * kinds (stories, sections, tables, rows, cells, paragraphs, pages, columns, lines), and bits 10
 * to 12 (NodeKinds.extractCategory) their category: 0x0400 text that runs on, 0x0800 spaces,
 * 0x0C00 dashes and hyphens, 0x1000 tabs.
 */
final class KindChecks {
    private KindChecks() {
    }

    /**
     * Whether the kind stands inside a line: text, spaces, tabs, dashes, special characters and
     * shapes.
     */
    static boolean isContentKind(int kind) {
        return (kind & 0x2000) != 0;
    }

    /**
     * Whether the kind only marks how the text around it joins or runs (zero-width joiner and
     * non-joiner, direction formatting characters): it draws nothing.
     */
    static boolean isMarkerKind(int kind) {
        return kind == NodeKinds.ZeroWidthNonJoiner || kind == NodeKinds.ZeroWidthJoiner
            || kind == NodeKinds.DirectionFormattingCharacter;
    }

    /**
     * Whether the kind is that of a break that ends the text it stands in (a paragraph mark, the
     * end of a cell, row or table, a page, column or section break, a text wrapping break): a
     * block kind that stands as a span, which the line breaker ends a line with and the renderer
     * draws as a break. Spaces, tabs and dashes, where a line only may break, are none.
     */
    static boolean isRunBreakKind(int kind) {
        return (kind & 0x4000) != 0 && !isContentKind(kind);
    }

    /**
     * Whether the kind is a space: the space kinds (0x2A00 to 0x2AFF) and the no-break space.
     */
    static boolean isSpaceKind(int kind) {
        return (kind & 0xFF00) == 0x2A00 || kind == NodeKinds.NonBreakingSpace;
    }

    /**
     * Whether the kind is a note separator or continuation separator.
     */
    static boolean isNoteKind(int kind) {
        return kind == NodeKinds.NoteSeparator || kind == NodeKinds.NoteContinuationSeparator;
    }

    static boolean isPageRefKind(int kind) {
        return kind == NodeKinds.PageCom;
    }

    /**
     * Whether the kind is the end of a story.
     */
    static boolean isStoryEndKind(int kind) {
        return kind == NodeKinds.Story;
    }

    /**
     * Whether the kind is a section break of any kind (next page, continuous, odd page, even
     * page, next column).
     */
    static boolean isSectionKind(int kind) {
        return kind >= NodeKinds.SectionNextPage && kind <= NodeKinds.SectionNextColumn;
    }

    static boolean isTableKind(int kind) {
        return kind == NodeKinds.Table;
    }

    static boolean isRowKind(int kind) {
        return kind == NodeKinds.Row;
    }

    static boolean isCellKind(int kind) {
        return kind == NodeKinds.Cell;
    }

    /**
     * Whether the kind is the end of a paragraph (ParagraphUnknown, 21536, is a page or column
     * break, as NodeKinds.isPageOrColumnBreak reads it).
     */
    static boolean isParagraphKind(int kind) {
        return kind == NodeKinds.Paragraph;
    }

    static boolean isShapeKind(int kind) {
        return kind == NodeKinds.Shape;
    }
}

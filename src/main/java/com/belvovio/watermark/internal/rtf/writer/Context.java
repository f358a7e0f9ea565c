package com.belvovio.watermark.internal.rtf.writer;

/**
 * The levels a table of contents gives paragraphs and runs: by the styles of \t, else the built-in
 * heading styles (MS-DOC sti 1 to 9, Heading 1 to 9) within the heading range.
 */
final class Context {
    private final TocOptions options;

    Context(TocOptions options) {
        this.options = options;
    }

    /** The level of a paragraph of the style; 0 where it has none. */
    int getStyleLevel(CharacterStyle style) {
        if (style == null) {
            return 0;
        }
        int level = options.getCustomStyleLevel(style);
        if (LevelRange.isValidLevel(level)) {
            return level;
        }
        int sti = style.getStyleIdentifier();
        return sti >= 1 && sti <= 9 && options.getHeadingLevelRange().contains(sti) ? sti : 0;
    }

    /** The level of a run by its character style (\t); 0 where it has none. */
    int getRunLevel(RtfTextRun run) {
        CharacterStyle style = run.getFont().getCharacterStyle();
        return style == null ? 0 : options.getCustomStyleLevel(style);
    }

    /** A paragraph's outline level (0 to 8; 9 body text) as a level (1 to 9; 0 for body text). */
    static int normalizeOutlineLevel(int outlineLevel) {
        return outlineLevel >= 0 && outlineLevel <= 8 ? outlineLevel + 1 : 0;
    }
}

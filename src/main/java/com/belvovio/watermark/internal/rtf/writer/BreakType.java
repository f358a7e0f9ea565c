package com.belvovio.watermark.internal.rtf.writer;

/**
 * The characters that break or space the text of a word-processing document, as the text of its
 * runs holds them (MS-DOC 2.4: 0x0D ends a paragraph, 0x0B breaks a line, 0x0C a page or a
 * section, 0x0E a column; 0x1E is a non-breaking hyphen and 0x1F an optional hyphen).
 */
final class BreakType {
    static final String CR = "\r";
    static final String LF = "\n";
    static final String CR_LF = "\r\n";
    static final String TAB = "\t";
    static final String SPACE = " ";
    static final String PARAGRAPH_BREAK = "\r";
    static final String LINE_BREAK = "\u000b";
    static final String PAGE_BREAK = "\f";
    static final String SECTION_BREAK = "\f";
    static final String COLUMN_BREAK = "\u000e";
    static final String NON_BREAKING_SPACE = "\u00a0";
    static final String NON_BREAKING_HYPHEN = "\u001e";
    static final String SOFT_HYPHEN = "\u001f";

    private BreakType() {
    }
}

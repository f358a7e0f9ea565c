package com.belvovio.watermark.internal.rtf.writer;

/**
 * The options HTML is inserted at a document builder's cursor with; the builder makes the
 * defaults where none are given, and no member of them is read yet.
 */
public class HtmlOptions {
    private boolean useBuilderFont;
    private boolean useBuilderParagraphFormat;

    /** Whether the inserted HTML takes the builder's font where its styles give none (off: the HTML defaults). */
    public boolean isUseBuilderFont() {
        return useBuilderFont;
    }

    public void setUseBuilderFont(boolean value) {
        useBuilderFont = value;
    }

    /** Whether the inserted HTML takes the builder's paragraph formatting where its styles give none. */
    public boolean isUseBuilderParagraphFormat() {
        return useBuilderParagraphFormat;
    }

    public void setUseBuilderParagraphFormat(boolean value) {
        useBuilderParagraphFormat = value;
    }
}

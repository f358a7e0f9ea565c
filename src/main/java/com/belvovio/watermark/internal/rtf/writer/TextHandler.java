package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the paragraph formatting control words of a group into the holder's paragraph
 * properties, as LevelNumberHandler reads them.
 */
final class TextHandler {
    private final LevelNumberHandler reader;

    TextHandler(RangeContext context, ParagraphPropertiesHolder holder) {
        this.reader = new LevelNumberHandler(context, holder);
    }

    /**
     * Sets what a paragraph formatting control word gives; false for a word that is none.
     */
    boolean handleToken(RtfControlWord word) {
        return reader.accepts(word);
    }
}

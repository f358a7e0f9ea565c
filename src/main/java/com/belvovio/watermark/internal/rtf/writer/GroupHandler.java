package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the character formatting control words of a group into the holder's character
 * properties, as RunPropertyReader reads them.
 */
final class GroupHandler {
    private final RunPropertyReader reader;

    GroupHandler(RangeContext context, ParagraphPropertiesHolder holder) {
        this.reader = new RunPropertyReader(context, holder);
    }

    /**
     * Sets what a character formatting control word gives; false for a word that is none.
     */
    boolean handleToken(RtfControlWord word) {
        return reader.tryRead(word);
    }
}

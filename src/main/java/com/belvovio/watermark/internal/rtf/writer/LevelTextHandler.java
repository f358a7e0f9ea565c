package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the character formatting of a list level's number (the character formatting control words
 * inside \listlevel, RTF 1.9.1) into the level's run properties.
 */
final class LevelTextHandler extends RunPropertyReader {
    LevelTextHandler(RangeContext context, ParagraphPropertiesHolder holder) {
        super(context, holder);
    }

    /**
     * Whether the control word is character formatting, which is then read.
     */
    boolean accepts(RtfControlWord word) {
        return tryRead(word);
    }
}

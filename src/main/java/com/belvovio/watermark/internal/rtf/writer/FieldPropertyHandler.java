package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the character formatting control words of the text of a structure (RTF 1.9.1,
 * "Character text") into the formatting that the text read next takes.
 */
final class FieldPropertyHandler extends RunPropertyReader {
    FieldPropertyHandler(RangeContext context) {
        super(context, context.getDocumentWriter());
    }

    /**
     * Reads a character formatting control word; false for a word that is none.
     */
    boolean tryHandle(RtfControlWord word) {
        return tryRead(word);
    }
}

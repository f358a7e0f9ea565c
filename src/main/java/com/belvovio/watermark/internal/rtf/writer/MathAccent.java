package com.belvovio.watermark.internal.rtf.writer;

/**
 * An accent over its base (ECMA-376 Office Math acc; RTF 1.9.1 \macc).
 */
final class MathAccent extends MathObject {
    private char character;

    @Override
    int getMathObjectType() {
        return 2;
    }

    /**
     * The accent character (chr).
     */
    void setCharacter(char value) {
        character = value;
    }

    /** The values as read, for the DOCX writer (m:...Pr). */
    char getCharacter() {
        return character;
    }
}

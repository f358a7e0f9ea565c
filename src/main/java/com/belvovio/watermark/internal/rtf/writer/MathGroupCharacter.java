package com.belvovio.watermark.internal.rtf.writer;

/**
 * A character over or under its base (ECMA-376 Office Math groupChr; RTF \mgroupChr).
 */
final class MathGroupCharacter extends MathObject {
    private int position;
    private int verticalJustification;
    private char character;

    @Override
    int getMathObjectType() {
        return 15;
    }

    /**
     * pos (ST_TopBot: top 0, bot 1).
     */
    void setPosition(int value) {
        position = value;
    }

    /**
     * vertJc (ST_TopBot).
     */
    void setVerticalJustification(int value) {
        verticalJustification = value;
    }

    /**
     * chr.
     */
    void setCharacter(char value) {
        character = value;
    }

    /** The values as read, for the DOCX writer (m:...Pr). */
    int getPosition() {
        return position;
    }

    int getVerticalJustification() {
        return verticalJustification;
    }

    char getCharacter() {
        return character;
    }
}

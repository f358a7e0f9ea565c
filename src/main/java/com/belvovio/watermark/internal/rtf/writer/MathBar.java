package com.belvovio.watermark.internal.rtf.writer;

/**
 * A bar over or under its base (ECMA-376 Office Math bar; RTF \mbar).
 */
final class MathBar extends MathObject {
    private int position;

    @Override
    int getMathObjectType() {
        return 3;
    }

    /**
     * Where the bar stands (pos, ST_TopBot: top 0, bot 1).
     */
    void setPosition(int value) {
        position = value;
    }

    /** The values as read, for the DOCX writer (m:...Pr). */
    int getPosition() {
        return position;
    }
}

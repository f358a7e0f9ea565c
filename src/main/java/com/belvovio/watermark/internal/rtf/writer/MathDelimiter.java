package com.belvovio.watermark.internal.rtf.writer;

/**
 * A delimiter object: its bases between a beginning and an ending character (ECMA-376 Office
 * Math d; RTF \md).
 */
final class MathDelimiter extends MathObject {
    private char beginChar;
    private char separatorChar;
    private char endChar;
    private int shape;
    private boolean grow;

    @Override
    int getMathObjectType() {
        return 6;
    }

    /**
     * begChr.
     */
    void setBeginChar(char value) {
        beginChar = value;
    }

    /**
     * sepChr.
     */
    void setSeparatorChar(char value) {
        separatorChar = value;
    }

    /**
     * endChr.
     */
    void setEndChar(char value) {
        endChar = value;
    }

    /**
     * shp (ST_Shp: centered 0, match 1).
     */
    void setShape(int value) {
        shape = value;
    }

    /**
     * Whether the delimiters grow with their content (grow).
     */
    void setGrow(boolean value) {
        grow = value;
    }

    /** The values as read, for the DOCX writer (m:...Pr). */
    char getBeginChar() {
        return beginChar;
    }

    char getSeparatorChar() {
        return separatorChar;
    }

    char getEndChar() {
        return endChar;
    }

    int getShape() {
        return shape;
    }

    boolean isGrow() {
        return grow;
    }
}

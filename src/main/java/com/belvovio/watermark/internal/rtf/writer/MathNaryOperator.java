package com.belvovio.watermark.internal.rtf.writer;

/**
 * An n-ary operator such as a sum or an integral (ECMA-376 Office Math nary; RTF \mnary).
 */
final class MathNaryOperator extends MathObject {
    private int limitLocation;
    private boolean hideSubscript;
    private boolean hideSuperscript;
    private char character;
    private boolean grow;

    @Override
    int getMathObjectType() {
        return 21;
    }

    /**
     * limLoc (ST_LimLoc: undOvr 0, subSup 1).
     */
    void setLimitLocation(int value) {
        limitLocation = value;
    }

    /**
     * subHide.
     */
    void setHideSubscript(boolean value) {
        hideSubscript = value;
    }

    /**
     * supHide.
     */
    void setHideSuperscript(boolean value) {
        hideSuperscript = value;
    }

    /**
     * chr: the operator.
     */
    void setCharacter(char value) {
        character = value;
    }

    /**
     * grow.
     */
    void setGrow(boolean value) {
        grow = value;
    }

    /** The values as read, for the DOCX writer (m:...Pr). */
    int getLimitLocation() {
        return limitLocation;
    }

    boolean isHideSubscript() {
        return hideSubscript;
    }

    boolean isHideSuperscript() {
        return hideSuperscript;
    }

    char getCharacter() {
        return character;
    }

    boolean isGrow() {
        return grow;
    }
}

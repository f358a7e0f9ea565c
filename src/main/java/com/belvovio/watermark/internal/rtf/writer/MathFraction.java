package com.belvovio.watermark.internal.rtf.writer;

/**
 * A fraction (ECMA-376 Office Math f; RTF \mf).
 */
final class MathFraction extends MathObject {
    private int fractionType;

    @Override
    int getMathObjectType() {
        return 10;
    }

    /**
     * type (ST_FType: bar 0, skw 1, lin 2, noBar 3).
     */
    void setFractionType(int value) {
        fractionType = value;
    }

    /** The values as read, for the DOCX writer (m:...Pr). */
    int getFractionType() {
        return fractionType;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * A math paragraph: equations on lines of their own (ECMA-376 Office Math oMathPara; RTF
 * \moMathPara).
 */
final class MathParagraph extends MathObject {
    private int justification;

    @Override
    int getMathObjectType() {
        return 0;
    }

    /**
     * jc (RTF \mjc).
     */
    void setJustification(int value) {
        justification = value;
    }

    /** The values as read, for the DOCX writer (m:...Pr). */
    int getJustification() {
        return justification;
    }
}

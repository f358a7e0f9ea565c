package com.belvovio.watermark.internal.rtf.writer;

/**
 * A box: its base taken as one unit (ECMA-376 Office Math box; RTF \mbox).
 */
final class MathBox extends MathObject {
    private boolean operatorEmulator;
    private boolean noBreak;
    private boolean differential;
    private MathBreak mathBreak;
    private boolean alignmentPoint;

    @Override
    int getMathObjectType() {
        return 5;
    }

    /**
     * Whether the box acts as an operator (opEmu).
     */
    void setOperatorEmulator(boolean value) {
        operatorEmulator = value;
    }

    /**
     * Whether no line break may fall inside (noBreak).
     */
    void setNoBreak(boolean value) {
        noBreak = value;
    }

    /**
     * Whether the box is a differential (diff).
     */
    void setDifferential(boolean value) {
        differential = value;
    }

    /**
     * Whether the box is an alignment point (aln; RTF \maln).
     */
    void setAlignmentPoint(boolean value) {
        alignmentPoint = value;
    }

    /**
     * The line break before the box (brk).
     */
    void setBreak(MathBreak value) {
        mathBreak = value;
    }

    /** The values as read, for the DOCX writer (m:...Pr). */
    boolean isOperatorEmulator() {
        return operatorEmulator;
    }

    boolean isNoBreak() {
        return noBreak;
    }

    boolean isDifferential() {
        return differential;
    }

    boolean isAlignmentPoint() {
        return alignmentPoint;
    }

    MathBreak getBreak() {
        return mathBreak;
    }
}

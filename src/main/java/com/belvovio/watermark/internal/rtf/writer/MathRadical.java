package com.belvovio.watermark.internal.rtf.writer;

/**
 * A radical (ECMA-376 Office Math rad; RTF \mrad).
 */
final class MathRadical extends MathObject {
    private boolean hideDegree;

    @Override
    int getMathObjectType() {
        return 24;
    }

    /**
     * degHide.
     */
    void setHideDegree(boolean value) {
        hideDegree = value;
    }

    /** The values as read, for the DOCX writer (m:...Pr). */
    boolean isHideDegree() {
        return hideDegree;
    }
}

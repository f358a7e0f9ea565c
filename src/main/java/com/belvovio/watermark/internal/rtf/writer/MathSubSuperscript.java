package com.belvovio.watermark.internal.rtf.writer;

/**
 * A base with a subscript and a superscript (ECMA-376 Office Math sSubSup; RTF \msSubSup).
 */
final class MathSubSuperscript extends MathObject {
    private boolean alignScripts;

    @Override
    int getMathObjectType() {
        return 26;
    }

    /**
     * alnScr.
     */
    void setAlignScripts(boolean value) {
        alignScripts = value;
    }

    /** The values as read, for the DOCX writer (m:...Pr). */
    boolean isAlignScripts() {
        return alignScripts;
    }
}

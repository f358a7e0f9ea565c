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
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * A base with a superscript (ECMA-376 Office Math sSup; RTF \msSup).
 */
final class MathSuperscript extends MathObject {
    @Override
    int getMathObjectType() {
        return 27;
    }
}

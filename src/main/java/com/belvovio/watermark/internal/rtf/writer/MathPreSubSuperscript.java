package com.belvovio.watermark.internal.rtf.writer;

/**
 * A base with scripts before it (ECMA-376 Office Math sPre; RTF \msPre).
 */
final class MathPreSubSuperscript extends MathObject {
    @Override
    int getMathObjectType() {
        return 23;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * A base with a subscript (ECMA-376 Office Math sSub; RTF \msSub).
 */
final class MathSubscript extends MathObject {
    @Override
    int getMathObjectType() {
        return 25;
    }
}

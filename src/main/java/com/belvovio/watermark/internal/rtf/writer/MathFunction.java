package com.belvovio.watermark.internal.rtf.writer;

/**
 * A function applied to its argument (ECMA-376 Office Math func; RTF \mfunc).
 */
final class MathFunction extends MathObject {
    @Override
    int getMathObjectType() {
        return 11;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * An equation (ECMA-376 Office Math oMath; RTF \moMath).
 */
final class MathZone extends MathObject {
    @Override
    int getMathObjectType() {
        return 1;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * A row of a matrix (ECMA-376 Office Math mr; RTF \mmr).
 */
final class MathMatrixRow extends MathObject {
    @Override
    int getMathObjectType() {
        return 20;
    }
}

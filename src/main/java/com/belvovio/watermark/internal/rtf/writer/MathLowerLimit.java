package com.belvovio.watermark.internal.rtf.writer;

/**
 * A base with a limit under it (ECMA-376 Office Math limLow; RTF \mlimLow).
 */
final class MathLowerLimit extends MathObject {
    @Override
    int getMathObjectType() {
        return 17;
    }
}

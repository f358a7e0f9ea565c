package com.belvovio.watermark.internal.rtf.writer;

/**
 * A base with a limit over it (ECMA-376 Office Math limUpp; RTF \mlimUpp).
 */
final class MathUpperLimit extends MathObject {
    @Override
    int getMathObjectType() {
        return 18;
    }
}

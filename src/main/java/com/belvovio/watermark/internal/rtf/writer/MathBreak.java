package com.belvovio.watermark.internal.rtf.writer;

/**
 * A line break inside an equation (ECMA-376 Office Math brk), with the alignment of the line it
 * starts (alnAt: the number of the operator it lines up under).
 */
final class MathBreak {
    private int alignment;

    void setAlignment(int value) {
        alignment = value;
    }

    /** The operator the line after the break aligns at (alnAt), for the DOCX writer. */
    int getAlignment() {
        return alignment;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * The properties of a run of matrix columns (ECMA-376 Office Math mcPr): their horizontal
 * alignment (mcJc).
 */
final class MathMatrixColumn {
    private int horizontalAlignment;

    void setHorizontalAlignment(int value) {
        horizontalAlignment = value;
    }
}

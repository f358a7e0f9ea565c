package com.belvovio.watermark.internal.c.a.pd.internal.graphics;

import com.belvovio.watermark.internal.pdf.internal.graphics.Matrix;

/**
 * A pattern as read: its pattern matrix, which maps the pattern space to the default coordinate
 * space of its page or form (ISO 32000-1 8.7.2).
 */
public class PatternSource {
    private final Matrix matrix;

    public PatternSource(Matrix matrix) {
        this.matrix = matrix;
    }

    public Matrix getMatrix() {
        return this.matrix;
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.colornames;

/**
 * The colours of the mark that an evaluation run leaves in an image's pixels, as 32-bit ARGB
 * values: opaque white and opaque black.
 */
public final class EvaluationColors {
    public static final int HIDDEN_WHITE = 0xFFFFFFFF;

    public static final int HIDDEN_BLACK = 0xFF000000;

    private EvaluationColors() {
    }
}

package com.belvovio.watermark.internal.pdf.internal.layout;

import com.belvovio.watermark.internal.pdf.internal.brushes.BrushConverter;

/**
 * The kinds of brush a text of a render tree can be painted with: SOLID, one colour.
 */
public final class TextFlags {
    /** A brush of one colour. */
    public static final int SOLID = 1;

    private TextFlags() {
    }

    /** Whether the brush is of the kind. */
    public static boolean has(Object brush, int kind) {
        return kind == SOLID && BrushConverter.isSolid(brush);
    }
}

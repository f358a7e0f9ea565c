package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The colour text takes where its colour space gives none the model knows: opaque black, the
 * initial colour of the graphics state (ISO 32000-1, Table 52).
 */
public final class DefaultColors {
    private static final DefaultColors INSTANCE = new DefaultColors();

    private DefaultColors() {
    }

    public static DefaultColors getInstance() {
        return INSTANCE;
    }

    public Color2 getDefaultColor() {
        return Color2.fromArgb(255, 0, 0, 0);
    }
}

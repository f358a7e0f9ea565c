package com.belvovio.watermark.internal.core.api.impl.engine.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.SolidBrush;

/** Solid brushes of the standard colours (.NET System.Drawing.Brushes), a new one each time. */
public final class Brushes {
    private Brushes() {
    }

    public static SolidBrush getWhite() {
        return new SolidBrush(Color2.getWhite());
    }

    public static SolidBrush getBlack() {
        return new SolidBrush(Color2.getBlack());
    }
}

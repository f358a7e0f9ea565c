package com.belvovio.watermark.internal.diagram.connector.platform.system.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.SolidBrush;

/**
 * The solid brushes of the named colours an export paints with (.NET Brushes).
 */
public final class Brushes {
    private Brushes() {
    }

    /** A solid white brush. */
    public static SolidBrush getWhite() {
        return new SolidBrush(Color2.fromArgb(255, 255, 255, 255));
    }
}

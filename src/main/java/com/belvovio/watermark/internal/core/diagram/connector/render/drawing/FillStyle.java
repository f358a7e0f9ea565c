package com.belvovio.watermark.internal.core.diagram.connector.render.drawing;

import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;

/** How an element's area is filled: with the brush given. */
public class FillStyle {
    private final Brush brush;

    public FillStyle(Brush brush) {
        this.brush = brush;
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.painting;

import com.belvovio.watermark.internal.c.a.pd.internal.p119.PaintPath;
import com.belvovio.watermark.internal.pdf.internal.graphics.GraphicsState;

/**
 * Makes the paths of a painter; the index names the painter, what is made doesn't depend on it.
 */
public final class GraphicsStates {
    private GraphicsStates() {
    }

    public static GraphicsState create(int index) {
        return new PaintPath();
    }
}

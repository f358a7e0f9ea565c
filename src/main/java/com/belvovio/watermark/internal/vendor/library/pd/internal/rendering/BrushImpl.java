package com.belvovio.watermark.internal.vendor.library.pd.internal.rendering;

import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

import java.awt.Color;

/**
 * The fill and stroke style of a canvas rendering context, black when made (HTML, 4.12.5.1.13:
 * fillStyle and strokeStyle start as #000000).
 */
public class BrushImpl extends Brush {
    @Override
    public void paint(GraphicsStateRenderer renderer) {
        renderer.getGraphics().setPaint(renderer.mapColor(Color.BLACK));
    }

    @Override
    public Object deepClone() {
        return new BrushImpl();
    }
}

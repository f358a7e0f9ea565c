package com.belvovio.watermark.internal.c.a.s.internal.graphics;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen;

/**
 * The pen a shape's line is stroked with: a platform pen that also keeps the compound line bands
 * (DrawingML a:ln @cmpd) as offsets across the line width.
 */
public class GraphicsPen extends Pen {
    private float[] compoundArray = new float[0];

    public GraphicsPen(Paint2 brush, float width) {
        super(brush, width);
    }

    /**
     * Sets the cap of the dashes (.NET DashCap: 0 Flat, 2 Round, 3 Triangle).
     */
    public final void setDashCap(int value) {
        setDashCapOffset(value);
    }

    /**
     * Sets the compound line bands: start and end offsets, from 0 to 1, across the line width.
     */
    public final void setCompoundArray(float[] value) {
        compoundArray = value;
    }
}

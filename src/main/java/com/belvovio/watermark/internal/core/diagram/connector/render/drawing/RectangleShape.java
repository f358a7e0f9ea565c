package com.belvovio.watermark.internal.core.diagram.connector.render.drawing;

import com.belvovio.watermark.internal.drawing.FloatRectangle;

/** A filled rectangle, such as the background behind a text run. */
public class RectangleShape extends GraphicElement {
    private final FloatRectangle bounds;
    private FillStyle fill;

    private RectangleShape(FloatRectangle bounds) {
        this.bounds = bounds;
    }

    /** The rectangle of the bounds (a copy of them). */
    public static RectangleShape fromBounds(FloatRectangle bounds) {
        return new RectangleShape(bounds.copy());
    }

    public void setFill(FillStyle value) {
        fill = value;
    }
}

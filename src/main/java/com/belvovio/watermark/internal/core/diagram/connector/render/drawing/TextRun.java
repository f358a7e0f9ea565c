package com.belvovio.watermark.internal.core.diagram.connector.render.drawing;

import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

/** A stretch of text laid out in one font and fill, with the bounds it takes. */
public class TextRun extends GraphicElement {
    private final String text;
    private final DrawingFont font;
    private final Brush fill;
    private final FloatRectangle bounds;

    public TextRun(String text, DrawingFont font, Brush fill, FloatRectangle bounds) {
        this.text = text;
        this.font = font;
        this.fill = fill;
        this.bounds = bounds;
    }

    /** The box the laid-out text takes. */
    public FloatRectangle getBounds() {
        return bounds;
    }
}

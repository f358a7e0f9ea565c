package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;

/**
 * The fill of a shape as a gradient brush is made from it: its fill format (pattern, colours and
 * their transparencies, the bounds it fills) and its gradient.
 */
class ShapeFill {
    private final TimingContext format;
    private final GradientFill gradientFill;

    ShapeFill(TimingContext format, GradientFill gradientFill) {
        this.format = format;
        this.gradientFill = gradientFill;
    }

    GradientFill getGradientFill() {
        return gradientFill;
    }

    RectF getBounds() {
        return format.getBounds();
    }

    /** The fill pattern (MS-VSDX FillPattern; 25 to 40 the gradients). */
    int getFillPattern() {
        return format.getPattern();
    }

    Color getForegroundColor() {
        return Color.fromArgb(format.getForeColor().toArgb());
    }

    double getForegroundTransparency() {
        return format.getForeTransparency();
    }

    Color getBackgroundColor() {
        return Color.fromArgb(format.getBackColor().toArgb());
    }

    double getBackgroundTransparency() {
        return format.getBackTransparency();
    }
}

package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.cells.system.drawing.Font;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;

import java.util.ArrayList;

/**
 * Helpers of the shape painters. Their positions, transforms and drawing calls share one unit, the
 * canvas's: a position passes to a transform as it stands.
 */
final class DrawingUtils {
    private DrawingUtils() {
    }

    static float toDeviceUnits(float value) {
        return value;
    }

    static FloatRectangle copyRect(FloatRectangle rect) {
        return new FloatRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    static Brush createBrush(FillInfo fill, GraphicsPath path) {
        return ShapeTextRenderer.createBrush(fill, path);
    }

    static Pen createPen(LineInfo line) {
        return ShapeTextRenderer.createPen(line);
    }

    /**
     * The size of the text on one line.
     */
    static SizeF measureText(ShapeGraphics graphics, Object options, String text, Font font) {
        return graphics.measureString(text, font, Integer.MAX_VALUE, null);
    }

    /**
     * The height of a line of the font (ascent, descent and leading), in points.
     */
    static float getFontHeight(Font font) {
        java.awt.font.LineMetrics metrics = font.toAwtFont().getLineMetrics("Ag",
                new java.awt.font.FontRenderContext(null, true, true));
        return metrics.getHeight();
    }

    /**
     * Draws a callout's text from the top of the bounds, which the callers have already moved for
     * the text's anchor.
     */
    static void drawText(ShapeGraphics graphics, ShapeDrawData element, FloatRectangle bounds, String text, ArrayList runs,
            Font font, Object format, int verticalAnchor, int horizontalAlignment, int orientation) {
        ShapeTextRenderer.drawText(graphics, element, bounds, text, orientation, font, format, horizontalAlignment, 0,
                element.getWrapMode());
    }
}

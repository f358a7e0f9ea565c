/*
 * Draws a box with a bent line of two segments attached to it, then draws the shape's text.
 * drawShape takes the first point, bend point and last point from the element's adjustment list,
 * or from fixed size fractions when there is none. It finds how far these reach past the box's
 * left or top edge and fills the moved box. It strokes first to bend to last, then passes the same
 * box to drawTextLines. No transform is set up at construction.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.cells.platform.system.NumberConverter;
import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;

class TwoSegmentTextPainter extends TextPainter {
    TwoSegmentTextPainter(ShapeDrawData shape, float offsetX, float offsetY, RenderOptions options) {
        super(shape, offsetX, offsetY, options);
    }

    @Override // com.belvovio.watermark.internal.cells.TextPainter
    void drawShape() throws Exception {
        // The fill path gets the box only when the fill is non-empty.
        GraphicsPath fillArea = new GraphicsPath();
        float x = this.element.getX();
        float y = this.element.getY();
        float width = this.element.getWidth();
        float height = this.element.getHeight();
        float defaultX1 = 0.0f;
        float defaultY1 = 0.0f;
        float defaultX2 = 0.0f;
        float defaultY2 = 0.0f;
        float defaultX3 = 0.0f;
        float defaultY3 = 0.0f;
        float firstX;
        float firstY;
        float lastX;
        float lastY;
        float bendX;
        float bendY;
        // Adjustment values are fractions of the shape size scaled by 100000.
        if (this.element.adjustments != null) {
            // A non-empty list must hold at least six values. The first point reads indices 4 and
            // 5, the bend reads 2 and 3 and the last point reads 0 and 1. In each pair, y comes
            // first, then x.
            if (this.element.adjustments.values.size() > 0) {
                firstX = NumberConverter.toFloat(this.element.adjustments.values.get(5)) / 100000.0f * this.element.getWidth();
                firstY = NumberConverter.toFloat(this.element.adjustments.values.get(4)) / 100000.0f * this.element.getHeight();
                lastX = NumberConverter.toFloat(this.element.adjustments.values.get(1)) / 100000.0f * this.element.getWidth();
                lastY = NumberConverter.toFloat(this.element.adjustments.values.get(0)) / 100000.0f * this.element.getHeight();
                bendX = NumberConverter.toFloat(this.element.adjustments.values.get(3)) / 100000.0f * this.element.getWidth();
                bendY = NumberConverter.toFloat(this.element.adjustments.values.get(2)) / 100000.0f * this.element.getHeight();
            } else {
                // Defaults on a 120 by 80 shape: first point about (-56, 90), bend (-20, 15) and
                // last point (-10, 15). The line starts below and to the left of the box and ends
                // level with its upper part.
                firstX = -0.46667f * this.element.getWidth();
                firstY = 1.125f * this.element.getHeight();
                lastX = -0.08333f * this.element.getWidth();
                lastY = 0.1875f * this.element.getHeight();
                bendX = -0.16667f * this.element.getWidth();
                bendY = 0.1875f * this.element.getHeight();
            }
        } else {
            firstX = -0.46667f * this.element.getWidth();
            firstY = 1.125f * this.element.getHeight();
            lastX = -0.08333f * this.element.getWidth();
            lastY = 0.1875f * this.element.getHeight();
            bendX = -0.16667f * this.element.getWidth();
            bendY = 0.1875f * this.element.getHeight();
        }
        // Each line takes the smaller (or larger) of first and last, then compares it with the
        // bend, giving the minimum or maximum of all three points on that axis.
        float minX = bendX > (firstX > lastX ? lastX : firstX) ? firstX > lastX ? lastX : firstX : bendX;
        float maxX = bendX < (firstX < lastX ? lastX : firstX) ? firstX < lastX ? lastX : firstX : bendX;
        float minY = bendY > (firstY > lastY ? lastY : firstY) ? firstY > lastY ? lastY : firstY : bendY;
        float maxY = bendY < (firstY < lastY ? lastY : firstY) ? firstY < lastY ? lastY : firstY : bendY;
        float offsetLeft = 0.0f;
        float overflowRight = 0.0f;
        float offsetTop = 0.0f;
        float overflowBottom = 0.0f;
        float shiftX = 0.0f;
        float shiftY = 0.0f;
        // offsetLeft moves the box right so the leftmost point lands on x, and shiftX records the
        // same overhang with the opposite sign. With the defaults, offsetLeft is 56 and shiftX is
        // -56.
        if (minX < 0.0f) {
            offsetLeft = -minX;
            shiftX = minX;
        }
        if (maxX > width) {
            float excessRight = maxX - width;
        }
        if (maxY > height) {
            float excessBottom = maxY - height;
        }
        // The top works the same way. With the defaults, minY is 15, so offsetTop and shiftY stay
        // 0.
        if (minY < 0.0f) {
            offsetTop = -minY;
            shiftY = minY;
        }
        // Without keepPosition the shifts are cleared, leaving only the offsets: the box moves 56
        // right and the first point lands on x. With keepPosition, offset and shift cancel, since
        // 56 + -56 = 0. The box then stays at the element's own x and the line extends 56 to its
        // left.
        if (!this.element.keepPosition) {
            shiftX = 0.0f;
            shiftY = 0.0f;
        }
        // The box keeps the element's size. Its origin and every line point get the same offset
        // plus shift, so the box and line keep their relative layout in both cases.
        FloatRectangle bounds = new FloatRectangle(x + offsetLeft + shiftX, y + offsetTop + shiftY, width, height);
        GraphicsPath brushPath = new GraphicsPath();
        brushPath.addRectangle(bounds);
        // The brush is built over the positioned box, so a gradient fill follows where the box is
        // drawn.
        Brush brush = DrawingUtils.createBrush(this.element.getFill(), brushPath);
        Pen pen = DrawingUtils.createPen(this.element.getLine());
        if (!this.element.getFill().isEmpty()) {
            fillArea.addRectangle(bounds);
            this.contentStream.fillPath(brush, fillArea);
        }
        // The two strokes share the bend point, so the line is one connected path drawn over the
        // fill.
        this.contentStream.drawLine(pen, x + firstX + offsetLeft + shiftX, y + firstY + offsetTop + shiftY, x + bendX + offsetLeft + shiftX, y + bendY + offsetTop + shiftY);
        this.contentStream.drawLine(pen, x + bendX + offsetLeft + shiftX, y + bendY + offsetTop + shiftY, x + lastX + offsetLeft + shiftX, y + lastY + offsetTop + shiftY);
        // The text box is this same positioned box and is not narrowed by the line weight before
        // it is passed on.
        drawTextLines(bounds);
    }
}

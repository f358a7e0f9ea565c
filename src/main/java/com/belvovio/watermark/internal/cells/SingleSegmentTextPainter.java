/*
 * Draws a box with a single straight segment attached to it, then lays the shape's text into the
 * box. The constructor may install a mirroring transform on the content stream. drawShape fills
 * the box, strokes the segment and finishes by calling drawContent, so the text is painted over
 * both. Each method takes the segment's two ends from the element's adjustment list, or from fixed
 * fractions of the shape size when the list is absent or empty. Each then moves the box right and
 * down by however far the segment reaches past its left or top edge, so the filled box, the
 * segment and the text share one frame.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.cells.platform.system.NumberConverter;
import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;

class SingleSegmentTextPainter extends TextPainter {
    SingleSegmentTextPainter(ShapeDrawData shape, float offsetX, float offsetY, RenderOptions options) {
        super(shape, offsetX, offsetY, options);
        // Mirror the drawing according to the flip type of the shape.
        switch (this.element.flipType) {
            // Assuming the usual (m11, m12, m21, m22, dx, dy) layout, this matrix keeps x and maps
            // a point at py to containerHeight - py, mirroring the whole container top to bottom.
            // Case 3 negates both axes and case 4 only x, each shifted by the matching container
            // size so the result stays inside the container.
            case 2:
                Matrix flipVertical = new Matrix(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, this.element.getContainerSize().getHeight());
                this.contentStream.resetTransform();
                this.contentStream.setTransform(flipVertical);
                return;
            case 3:
                Matrix flipBoth = new Matrix(-1.0f, 0.0f, 0.0f, -1.0f, this.element.getContainerSize().getWidth(), this.element.getContainerSize().getHeight());
                this.contentStream.resetTransform();
                this.contentStream.setTransform(flipBoth);
                return;
            case 4:
                Matrix flipHorizontal = new Matrix(-1.0f, 0.0f, 0.0f, 1.0f, this.element.getContainerSize().getWidth(), 0.0f);
                this.contentStream.resetTransform();
                this.contentStream.setTransform(flipHorizontal);
                return;
            default:
                return;
        }
    }

    @Override // com.belvovio.watermark.internal.cells.TextPainter
    void drawShape() throws Exception {
        // The fill path stays empty unless the fill is non-empty; it is filled only in that case.
        GraphicsPath fillArea = new GraphicsPath();
        float x = this.element.getX();
        float y = this.element.getY();
        float width = this.element.getWidth();
        float height = this.element.getHeight();
        float defaultX1 = 0.0f;
        float defaultY1 = 0.0f;
        float defaultX2 = 0.0f;
        float defaultY2 = 0.0f;
        float adjustY1;
        float adjustX1;
        float adjustY2;
        float adjustX2;
        // Adjustment values are fractions of the shape size scaled by 100000.
        if (this.element.adjustments != null) {
            // A non-empty list must hold at least four values, because indices 0 to 3 are read.
            // Even indices give y values and odd indices give x values.
            if (this.element.adjustments.values.size() > 0) {
                // For example, a stored value of 18750 on a shape 80 high gives 18750 / 100000 *
                // 80 = 15.
                adjustY1 = NumberConverter.toFloat(this.element.adjustments.values.get(0)) / 100000.0f * this.element.getHeight();
                adjustX1 = NumberConverter.toFloat(this.element.adjustments.values.get(1)) / 100000.0f * this.element.getWidth();
                adjustY2 = NumberConverter.toFloat(this.element.adjustments.values.get(2)) / 100000.0f * this.element.getHeight();
                adjustX2 = NumberConverter.toFloat(this.element.adjustments.values.get(3)) / 100000.0f * this.element.getWidth();
            } else {
                // Default ends on a 120 by 80 shape: (about -10, 15) and (about -46, 90). The
                // segment starts left of the box and runs below it.
                adjustY1 = 0.1875f * this.element.getHeight();
                adjustX1 = -0.08333f * this.element.getWidth();
                adjustY2 = 1.125f * this.element.getHeight();
                adjustX2 = -0.38333f * this.element.getWidth();
            }
        } else {
            adjustY1 = 0.1875f * this.element.getHeight();
            adjustX1 = -0.08333f * this.element.getWidth();
            adjustY2 = 1.125f * this.element.getHeight();
            adjustX2 = -0.38333f * this.element.getWidth();
        }
        float lineX1 = adjustX1;
        float lineX2 = adjustX2;
        float lineY1 = adjustY1;
        float lineY2 = adjustY2;
        // The smallest and largest x and y of the two ends measure how far the segment reaches
        // outside the 0..width by 0..height box.
        float minX = lineX1 > lineX2 ? lineX2 : lineX1;
        float maxX = lineX1 < lineX2 ? lineX2 : lineX1;
        float minY = lineY1 > lineY2 ? lineY2 : lineY1;
        float maxY = lineY1 < lineY2 ? lineY2 : lineY1;
        float offsetLeft = 0.0f;
        float overflowRight = 0.0f;
        float offsetTop = 0.0f;
        float overflowBottom = 0.0f;
        // The box is pushed right so the leftmost end lands on x. With the defaults above, minX is
        // about -46, so offsetLeft is 46 and the ends are drawn at about x + 36 and x + 0.
        if (minX < 0.0f) {
            offsetLeft = -minX;
        }
        // overflowRight and overflowBottom are used only if the shape is flipped. Until then the
        // right and bottom overhang do not move the box.
        if (maxX > width) {
            overflowRight = maxX - width;
        }
        if (maxY > height) {
            overflowBottom = maxY - height;
        }
        if (minY < 0.0f) {
            offsetTop = -minY;
        }
        // Mirroring maps an end at lineX to width - lineX. An end that stuck out past the right
        // edge by overflowRight now sits that far left of zero, so overflowRight becomes the left
        // shift. With the defaults, maxX is -10, overflowRight is 0 and the mirrored ends sit at
        // about 130 and 166.
        if (this.element.isFlippedHorizontally()) {
            lineX1 = -lineX1 + width;
            lineX2 = -lineX2 + width;
            offsetLeft = overflowRight;
        }
        if (this.element.isFlippedVertically()) {
            lineY1 = -lineY1 + height;
            lineY2 = -lineY2 + height;
            offsetTop = overflowBottom;
        }
        // The box keeps the element's size and only its origin moves. The same origin offsets are
        // added to both segment ends below, so the box and the segment keep their relative layout.
        FloatRectangle bounds = new FloatRectangle(x + offsetLeft, y + offsetTop, width, height);
        Pen pen = DrawingUtils.createPen(this.element.getLine());
        GraphicsPath brushPath = new GraphicsPath();
        brushPath.addRectangle(bounds);
        Brush brush = DrawingUtils.createBrush(this.element.getFill(), brushPath);
        // The brush is built over the box path before this test, so a gradient or pattern fill is
        // laid out over the moved box rather than over the element's original position.
        if (!this.element.getFill().isEmpty()) {
            fillArea.addRectangle(bounds);
            this.contentStream.fillPath(brush, fillArea);
        }
        // The segment is stroked with the line pen after the fill, so it is drawn on top of the
        // filled box.
        this.contentStream.drawLine(pen, x + lineX1 + offsetLeft, y + lineY1 + offsetTop, x + lineX2 + offsetLeft, y + lineY2 + offsetTop);
        // Text comes last so it is painted over the fill and the segment.
        drawContent();
    }

    @Override // com.belvovio.watermark.internal.cells.TextPainter
    void drawContent() throws Exception {
        float x = this.element.getX();
        float y = this.element.getY();
        float width = this.element.getWidth();
        float height = this.element.getHeight();
        float defaultX1 = 0.0f;
        float defaultY1 = 0.0f;
        float defaultX2 = 0.0f;
        float defaultY2 = 0.0f;
        float adjustY1;
        float adjustX1;
        float adjustY2;
        float adjustX2;
        // The same derivation as drawShape is repeated here, so the text box gets exactly the
        // origin the filled box got.
        if (this.element.adjustments != null && this.element.adjustments.values.size() > 0) {
            adjustY1 = NumberConverter.toFloat(this.element.adjustments.values.get(0)) / 100000.0f * this.element.getHeight();
            adjustX1 = NumberConverter.toFloat(this.element.adjustments.values.get(1)) / 100000.0f * this.element.getWidth();
            adjustY2 = NumberConverter.toFloat(this.element.adjustments.values.get(2)) / 100000.0f * this.element.getHeight();
            adjustX2 = NumberConverter.toFloat(this.element.adjustments.values.get(3)) / 100000.0f * this.element.getWidth();
        } else {
            adjustY1 = 0.1875f * this.element.getHeight();
            adjustX1 = -0.08333f * this.element.getWidth();
            adjustY2 = 1.125f * this.element.getHeight();
            adjustX2 = -0.38333f * this.element.getWidth();
        }
        float lineX1 = adjustX1;
        float lineX2 = adjustX2;
        float lineY1 = adjustY1;
        float lineY2 = adjustY2;
        float minX = lineX1 > lineX2 ? lineX2 : lineX1;
        float maxX = lineX1 < lineX2 ? lineX2 : lineX1;
        float minY = lineY1 > lineY2 ? lineY2 : lineY1;
        float maxY = lineY1 < lineY2 ? lineY2 : lineY1;
        float offsetLeft = 0.0f;
        float overflowRight = 0.0f;
        float offsetTop = 0.0f;
        float overflowBottom = 0.0f;
        if (minX < 0.0f) {
            offsetLeft = -minX;
        }
        if (maxX > width) {
            overflowRight = maxX - width;
        }
        if (maxY > height) {
            overflowBottom = maxY - height;
        }
        if (minY < 0.0f) {
            offsetTop = -minY;
        }
        if (this.element.isFlippedHorizontally()) {
            float flippedX1 = -lineX1 + width;
            float flippedX2 = -lineX2 + width;
            offsetLeft = overflowRight;
        }
        if (this.element.isFlippedVertically()) {
            float flippedY1 = -lineY1 + height;
            float flippedY2 = -lineY2 + height;
            offsetTop = overflowBottom;
        }
        // This box starts as the fill box from drawShape and is then narrowed for the text.
        FloatRectangle bounds = new FloatRectangle(x + offsetLeft, y + offsetTop, width, height);
        // When there is an outline, the box is inflated by minus half the line weight on each
        // axis. With a weight of 2, each edge is pulled in by 1 so the text keeps clear of the
        // stroke.
        if (!this.element.getLine().isEmpty()) {
            bounds.inflate(-(this.element.getLine().getWeight() / 2.0f), -(this.element.getLine().getWeight() / 2.0f));
        }
        float fontHeight = DrawingUtils.getFontHeight(this.element.getFont());
        // Anchor codes 7 and 9 move the box's top down by one font height. Codes 0 and 8 keep the
        // top but shorten the box by one font height. Any other code leaves the box unchanged.
        if (this.element.getVerticalAnchor() == 7 || this.element.getVerticalAnchor() == 9) {
            bounds.setY(bounds.getY() + fontHeight);
        } else if (this.element.getVerticalAnchor() == 0 || this.element.getVerticalAnchor() == 8) {
            bounds.setHeight(bounds.getHeight() - fontHeight);
        }
        // A text made of a single line break is skipped. Any other text, including an empty
        // string, is passed to drawText.
        if (!this.element.getText().equals("\n")) {
            DrawingUtils.drawText(this.contentStream, this.element, bounds, this.element.getText(), this.element.getTextRuns(), this.element.getFont(), this.element.getTextFormat(), this.element.getVerticalAnchor(), this.element.getHorizontalAlignment(), this.element.getTextOrientation());
        }
    }
}

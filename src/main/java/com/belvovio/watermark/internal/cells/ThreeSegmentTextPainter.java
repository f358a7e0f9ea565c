/*
 * Draws a box with a three-segment connected polyline attached to it, then lays the shape's text
 * into the box. The constructor may install a mirroring transform on the content stream. drawShape
 * fills the box, strokes the chain P1 to P2 to P3 to P4 and then calls drawContent, so the text
 * ends up on top. Each method derives the four points from the element's adjustment list, or from
 * fixed fractions of the shape size when there is none. Each moves the box by how far the points
 * reach past the box's left or top edge, so fill, polyline and text stay aligned.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.cells.platform.system.NumberConverter;
import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;

class ThreeSegmentTextPainter extends TextPainter {
    ThreeSegmentTextPainter(ShapeDrawData shape, float offsetX, float offsetY, RenderOptions options) {
        super(shape, offsetX, offsetY, options);
        // Mirror the drawing according to the flip type of the shape.
        switch (this.element.flipType) {
            // Assuming the usual (m11, m12, m21, m22, dx, dy) layout, this matrix keeps x and maps
            // a point at py to containerHeight - py. Case 3 mirrors both axes and case 4 only x,
            // each offset by the container size so the drawing stays inside the container.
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
        // The fill path receives the box only when the fill is non-empty, and is filled only then.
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
        float defaultX4 = 0.0f;
        float defaultY4 = 0.0f;
        float pointX1;
        float pointY1;
        float pointX2;
        float pointY2;
        float pointX3;
        float pointY3;
        float pointX4;
        float pointY4;
        // Adjustment values are fractions of the shape size scaled by 100000.
        if (this.element.adjustments != null) {
            // A non-empty list must hold at least eight values, since indices 0 to 7 are read.
            // Each point takes its y from an even index and its x from the next odd index; for
            // example, P3 reads y from index 4 and x from index 5.
            if (this.element.adjustments.values.size() > 0) {
                // A stored value is a fraction of the width or height times 100000. For example,
                // 50000 on a shape 54 high gives 50000 / 100000 * 54 = 27.
                pointX1 = NumberConverter.toFloat(this.element.adjustments.values.get(1)) / 100000.0f * this.element.getWidth();
                pointY1 = NumberConverter.toFloat(this.element.adjustments.values.get(0)) / 100000.0f * this.element.getHeight();
                pointX2 = NumberConverter.toFloat(this.element.adjustments.values.get(3)) / 100000.0f * this.element.getWidth();
                pointY2 = NumberConverter.toFloat(this.element.adjustments.values.get(2)) / 100000.0f * this.element.getHeight();
                pointX3 = NumberConverter.toFloat(this.element.adjustments.values.get(5)) / 100000.0f * this.element.getWidth();
                pointY3 = NumberConverter.toFloat(this.element.adjustments.values.get(4)) / 100000.0f * this.element.getHeight();
                pointX4 = NumberConverter.toFloat(this.element.adjustments.values.get(7)) / 100000.0f * this.element.getWidth();
                pointY4 = NumberConverter.toFloat(this.element.adjustments.values.get(6)) / 100000.0f * this.element.getHeight();
            } else {
                // Defaults on a 120 by 54 shape: P1 is about (-10, 10.1), P2 (-20, 10.1), P3 (-20,
                // 54) and P4 (-10, 61). The polyline runs down the left side of the box and ends
                // below it.
                pointX1 = -0.08333f * this.element.getWidth();
                pointY1 = 0.1875f * this.element.getHeight();
                pointX2 = -0.16667f * this.element.getWidth();
                pointY2 = 0.1875f * this.element.getHeight();
                pointX3 = -0.16667f * this.element.getWidth();
                pointY3 = 1.0f * this.element.getHeight();
                pointX4 = -0.08333f * this.element.getWidth();
                pointY4 = 1.12963f * this.element.getHeight();
            }
        } else {
            pointX1 = -0.08333f * this.element.getWidth();
            pointY1 = 0.1875f * this.element.getHeight();
            pointX2 = -0.16667f * this.element.getWidth();
            pointY2 = 0.1875f * this.element.getHeight();
            pointX3 = -0.16667f * this.element.getWidth();
            pointY3 = 1.0f * this.element.getHeight();
            pointX4 = -0.08333f * this.element.getWidth();
            pointY4 = 1.12963f * this.element.getHeight();
        }
        // The nested ternaries take the minimum of X1 and X2, then of that and X3. The next line
        // folds in X4, so minX is the smallest of all four. The max and Y lines follow the same
        // pattern. With the defaults, minX is -20 and maxY is 61.
        float partialMinX = pointX3 > (pointX1 > pointX2 ? pointX2 : pointX1) ? pointX1 > pointX2 ? pointX2 : pointX1 : pointX3;
        float minX = pointX4 > partialMinX ? partialMinX : pointX4;
        float partialMaxX = pointX3 < (pointX1 < pointX2 ? pointX2 : pointX1) ? pointX1 < pointX2 ? pointX2 : pointX1 : pointX3;
        float maxX = pointX4 < partialMaxX ? partialMaxX : pointX4;
        float partialMinY = pointY3 > (pointY1 > pointY2 ? pointY2 : pointY1) ? pointY1 > pointY2 ? pointY2 : pointY1 : pointY3;
        float minY = pointY4 > partialMinY ? partialMinY : pointY4;
        float partialMaxY = pointY3 < (pointY1 < pointY2 ? pointY2 : pointY1) ? pointY1 < pointY2 ? pointY2 : pointY1 : pointY3;
        float maxY = pointY4 < partialMaxY ? partialMaxY : pointY4;
        float offsetLeft = 0.0f;
        float overflowRight = 0.0f;
        float offsetTop = 0.0f;
        float overflowBottom = 0.0f;
        // The box is shifted right so the leftmost point lands on x. With the defaults, offsetLeft
        // is 20, putting P2 and P3 at x + 0 and P1 and P4 at x + 10.
        if (minX < 0.0f) {
            offsetLeft = -minX;
        }
        // The right and bottom overhangs only matter for flipped shapes. For the defaults, maxY of
        // 61 on a height of 54 gives overflowBottom of 7.
        if (maxX > width) {
            overflowRight = maxX - width;
        }
        if (maxY > height) {
            overflowBottom = maxY - height;
        }
        if (minY < 0.0f) {
            offsetTop = -minY;
        }
        if (this.element.isFlippedVertically()) {
            pointX1 = -pointX1 + width;
            pointX2 = -pointX2 + width;
            pointX3 = -pointX3 + width;
            pointX4 = -pointX4 + width;
            offsetLeft = overflowRight;
        }
        // Mirroring maps each point at py to height - py. A point that hung below the bottom by
        // overflowBottom now lies that far above zero, so it becomes the top shift. With the
        // defaults, the mirrored P4 sits at about -7 and offsetTop becomes 7.
        if (this.element.isFlippedVertically()) {
            pointY1 = -pointY1 + height;
            pointY2 = -pointY2 + height;
            pointY3 = -pointY3 + height;
            pointY4 = -pointY4 + height;
            offsetTop = overflowBottom;
        }
        // The box keeps the element's size and only its origin moves. Every polyline point gets
        // the same offsets, so box and line keep their relative placement.
        FloatRectangle bounds = new FloatRectangle(x + offsetLeft, y + offsetTop, width, height);
        GraphicsPath brushPath = new GraphicsPath();
        brushPath.addRectangle(bounds);
        // The brush is laid out over the moved box, so a gradient fill follows the box's drawn
        // position.
        Brush brush = DrawingUtils.createBrush(this.element.getFill(), brushPath);
        Pen pen = DrawingUtils.createPen(this.element.getLine());
        if (!this.element.getFill().isEmpty()) {
            fillArea.addRectangle(bounds);
            this.contentStream.fillPath(brush, fillArea);
        }
        // Three strokes share end points, P1 to P2, P2 to P3 and P3 to P4, forming one connected
        // chain drawn over the fill.
        this.contentStream.drawLine(pen, x + pointX1 + offsetLeft, y + pointY1 + offsetTop, x + pointX2 + offsetLeft, y + pointY2 + offsetTop);
        this.contentStream.drawLine(pen, x + pointX2 + offsetLeft, y + pointY2 + offsetTop, x + pointX3 + offsetLeft, y + pointY3 + offsetTop);
        this.contentStream.drawLine(pen, x + pointX3 + offsetLeft, y + pointY3 + offsetTop, x + pointX4 + offsetLeft, y + pointY4 + offsetTop);
        // Text is drawn last so it sits on top of the fill and the polyline.
        drawContent();
    }

    @Override
    void drawContent() throws Exception {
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
        float defaultX4 = 0.0f;
        float defaultY4 = 0.0f;
        float pointX1;
        float pointY1;
        float pointX2;
        float pointY2;
        float pointX3;
        float pointY3;
        float pointX4;
        float pointY4;
        // Unlike drawShape, a single combined test chooses between stored and default points; the
        // results are the same. A non-empty list still needs eight values.
        if (this.element.adjustments != null && this.element.adjustments.values.size() > 0) {
            pointX1 = NumberConverter.toFloat(this.element.adjustments.values.get(1)) / 100000.0f * this.element.getWidth();
            pointY1 = NumberConverter.toFloat(this.element.adjustments.values.get(0)) / 100000.0f * this.element.getHeight();
            pointX2 = NumberConverter.toFloat(this.element.adjustments.values.get(3)) / 100000.0f * this.element.getWidth();
            pointY2 = NumberConverter.toFloat(this.element.adjustments.values.get(2)) / 100000.0f * this.element.getHeight();
            pointX3 = NumberConverter.toFloat(this.element.adjustments.values.get(5)) / 100000.0f * this.element.getWidth();
            pointY3 = NumberConverter.toFloat(this.element.adjustments.values.get(4)) / 100000.0f * this.element.getHeight();
            pointX4 = NumberConverter.toFloat(this.element.adjustments.values.get(7)) / 100000.0f * this.element.getWidth();
            pointY4 = NumberConverter.toFloat(this.element.adjustments.values.get(6)) / 100000.0f * this.element.getHeight();
        } else {
            pointX1 = -0.08333f * this.element.getWidth();
            pointY1 = 0.1875f * this.element.getHeight();
            pointX2 = -0.16667f * this.element.getWidth();
            pointY2 = 0.1875f * this.element.getHeight();
            pointX3 = -0.16667f * this.element.getWidth();
            pointY3 = 1.0f * this.element.getHeight();
            pointX4 = -0.08333f * this.element.getWidth();
            pointY4 = 1.12963f * this.element.getHeight();
        }
        // The same min and max of the four points are recomputed so the text box gets the same
        // shifts that the fill box got in drawShape.
        float partialMinX = pointX3 > (pointX1 > pointX2 ? pointX2 : pointX1) ? pointX1 > pointX2 ? pointX2 : pointX1 : pointX3;
        float minX = pointX4 > partialMinX ? partialMinX : pointX4;
        float partialMaxX = pointX3 < (pointX1 < pointX2 ? pointX2 : pointX1) ? pointX1 < pointX2 ? pointX2 : pointX1 : pointX3;
        float maxX = pointX4 < partialMaxX ? partialMaxX : pointX4;
        float partialMinY = pointY3 > (pointY1 > pointY2 ? pointY2 : pointY1) ? pointY1 > pointY2 ? pointY2 : pointY1 : pointY3;
        float minY = pointY4 > partialMinY ? partialMinY : pointY4;
        float partialMaxY = pointY3 < (pointY1 < pointY2 ? pointY2 : pointY1) ? pointY1 < pointY2 ? pointY2 : pointY1 : pointY3;
        float maxY = pointY4 < partialMaxY ? partialMaxY : pointY4;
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
        if (this.element.isFlippedVertically()) {
            float flippedX1 = -pointX1 + width;
            float flippedX2 = -pointX2 + width;
            float flippedX3 = -pointX3 + width;
            float flippedX4 = -pointX4 + width;
            offsetLeft = overflowRight;
        }
        if (this.element.isFlippedVertically()) {
            float flippedY1 = -pointY1 + height;
            float flippedY2 = -pointY2 + height;
            float flippedY3 = -pointY3 + height;
            float flippedY4 = -pointY4 + height;
            offsetTop = overflowBottom;
        }
        // This box starts as the fill box from drawShape, before it is narrowed for the text.
        FloatRectangle bounds = new FloatRectangle(x + offsetLeft, y + offsetTop, width, height);
        // When there is an outline, the box is inflated by minus half the line weight on each
        // axis, keeping the text clear of the stroke. A weight of 3 pulls each edge in by 1.5.
        if (!this.element.getLine().isEmpty()) {
            bounds.inflate(-(this.element.getLine().getWeight() / 2.0f), -(this.element.getLine().getWeight() / 2.0f));
        }
        float fontHeight = DrawingUtils.getFontHeight(this.element.getFont());
        // Anchor codes 7 and 9 move the top down by one font height. Codes 0 and 8 shorten the box
        // by one font height instead. Other codes leave the box as it is.
        if (this.element.getVerticalAnchor() == 7 || this.element.getVerticalAnchor() == 9) {
            bounds.setY(bounds.getY() + fontHeight);
        } else if (this.element.getVerticalAnchor() == 0 || this.element.getVerticalAnchor() == 8) {
            bounds.setHeight(bounds.getHeight() - fontHeight);
        }
        // Text that is exactly one line break is not drawn. Any other text goes to drawText along
        // with the element's runs, font, format, anchor, alignment and orientation.
        if (!this.element.getText().equals("\n")) {
            DrawingUtils.drawText(this.contentStream, this.element, bounds, this.element.getText(), this.element.getTextRuns(), this.element.getFont(), this.element.getTextFormat(), this.element.getVerticalAnchor(), this.element.getHorizontalAlignment(), this.element.getTextOrientation());
        }
    }
}

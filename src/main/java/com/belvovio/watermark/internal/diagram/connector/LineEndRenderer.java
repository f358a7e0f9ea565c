package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing.Figure;
import com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing.Subpath;

/**
 * Draws the arrowhead at an end of a line (MS-VSDX BeginArrow, EndArrow with BeginArrowSize,
 * EndArrowSize: 0 very small, 1 small, 2 medium, 3 large, 4 extra large, 5 jumbo, 6 colossal).
 * The head is a triangle whose tip is the line's end, laid along the x axis (the converter turns
 * it to the line's direction), in points; it grows with the size and with the line's weight, and
 * keeps its size on paper at any drawing scale.
 */
final class LineEndRenderer {
    /** The head's length of each size, in line weights of at least one point. */
    private static final float[] SIZES = {2.0f, 2.5f, 3.0f, 4.0f, 5.0f, 7.0f, 10.0f};

    private LineEndRenderer() {
    }

    /**
     * Adds the arrowhead of that end of the line to the subpath: at the start it points back
     * along the line, at the end forward. Gives how far the line is to be shortened at that end,
     * in drawing inches, so that its stroke stops inside the head rather than past its tip.
     */
    static float addLineEnd(Subpath path, PointF point, PathOptions options, boolean isStart, float scale) {
        int size = isStart ? options.getBeginArrowSize() : options.getEndArrowSize();
        if (size < 0 || size >= SIZES.length) {
            size = 2;
        }
        float drawingScale = scale > 0 ? scale : 1;
        float weight = Math.max(options.getWeight() * 72f, 1f);
        float length = SIZES[size] * weight * drawingScale;
        float halfWidth = length * 0.4f;
        float tipX = point.getX() * 72f;
        float tipY = point.getY() * 72f;
        float baseX = isStart ? tipX + length : tipX - length;
        Figure head = new Figure();
        head.addLines(new PointF[]{
                new PointF(tipX, tipY),
                new PointF(baseX, tipY - halfWidth),
                new PointF(baseX, tipY + halfWidth),
                new PointF(tipX, tipY)});
        head.setClosed(true);
        path.addFigure(head);
        return length / 72f;
    }
}

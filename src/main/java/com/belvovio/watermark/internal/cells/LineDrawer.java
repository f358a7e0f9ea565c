package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.vendor.lib.cells.platform.system.drawing.drawing2d.CapPath;
import com.belvovio.watermark.internal.vendor.lib.cells.platform.system.drawing.drawing2d.LineCap;
import com.belvovio.watermark.internal.vendor.lib.cells.render.drawing.GraphicsState;

/**
 * Draws lines, curves and paths with caps at their ends.
 */
interface LineDrawer {
    /**
     * A curve through three points.
     */
    void drawSegment(Graphics graphics, GraphicsState state, LineCap start, LineCap end, float x1, float y1,
            float x2, float y2, float x3, float y3);

    /**
     * A curve through len points from offset, with the given tension.
     */
    void drawPolyline(Graphics graphics, GraphicsState state, LineCap start, LineCap end, PointF[] points, int offset,
            int len, float tension);

    void drawLineWithCaps(Graphics graphics, GraphicsState state, LineCap start, LineCap end, float x1, float y1,
            float x2, float y2);

    void drawPath(Graphics graphics, GraphicsState state, LineCap start, LineCap end, CapPath path);
}

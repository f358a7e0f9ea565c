package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * The error bars of a point's series as the point's error bar draws them (c:errBars, ECMA-376
 * Part 1, 21.2.2.55): their settings (direction, bar type, value type, amount, end caps) and the
 * lines of the bar, which the point strokes with its line.
 */
class SeriesErrorBars
{
    private final DataLabel point;
    private final ContentOperator settings;

    SeriesErrorBars(DataLabel point, ContentOperator settings)
    {
        this.point = point;
        this.settings = settings;
    }

    /** The settings of the error bars (c:errBars). */
    final ContentOperator getSettings()
    {
        return settings;
    }

    /** A stretch of the bar, from one end to the other. */
    final void drawLine(FloatPoint start, FloatPoint end)
    {
        GraphicsPath path = new GraphicsPath();
        path.addLine(start, end);
        point.strokePath(path);
    }

    /** The end cap across an end of the bar (c:noEndCap false). */
    final void drawEndCap(float x1, float y1, float x2, float y2)
    {
        drawLine(new FloatPoint(x1, y1), new FloatPoint(x2, y2));
    }
}

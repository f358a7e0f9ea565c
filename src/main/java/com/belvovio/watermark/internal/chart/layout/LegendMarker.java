package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatRectangle;

/**
 * The marker (c:marker, ECMA-376 Part 1, 21.2.2.106) a legend key of a line or scatter series
 * shows: the marker's symbol drawn in a square of its size (c:size) about the key's centre.
 */
class LegendMarker
{
    private FloatRectangle bounds = new FloatRectangle();

    /**
     * Places the marker's square about a centre, size units wide and high.
     */
    final void setCenterAndSize(float centerX, float centerY, float size)
    {
        bounds = new FloatRectangle(centerX - size / 2f, centerY - size / 2f, size, size);
    }
}

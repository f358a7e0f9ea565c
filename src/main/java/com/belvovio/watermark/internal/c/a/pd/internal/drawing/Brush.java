package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;

import java.awt.Paint;

/**
 * A solid brush of one colour.
 */
public class Brush
{
    private final Color color;

    public Brush(Color color)
    {
        this.color = color;
    }

    public Color getColor()
    {
        return color;
    }

    public Paint getPaint()
    {
        return Color.toAwtColor(color);
    }

    /**
     * Releases the brush: a colour holds nothing to release.
     */
    public void dispose()
    {
    }
}

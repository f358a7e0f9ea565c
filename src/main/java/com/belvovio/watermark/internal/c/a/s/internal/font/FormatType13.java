package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The x axis as the projection or freedom direction of the TrueType interpreter.
 */
class FormatType13 implements ExecutionState.Projection
{
    @Override
    public double project(double x, double y)
    {
        return x;
    }

    @Override
    public void move(GlyphOutline zone, int index, double distance)
    {
        zone.xs[index] += distance;
        zone.flagged[index] = true;
    }
}

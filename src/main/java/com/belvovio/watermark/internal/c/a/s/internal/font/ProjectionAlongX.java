package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The y axis as the projection or freedom direction of the TrueType interpreter: points move
 * along it, off the x axis.
 */
class ProjectionAlongX implements ExecutionState.Projection
{
    @Override
    public double project(double x, double y)
    {
        return y;
    }

    @Override
    public void move(GlyphOutline zone, int index, double distance)
    {
        zone.ys[index] += distance;
        zone.visited[index] = true;
    }
}

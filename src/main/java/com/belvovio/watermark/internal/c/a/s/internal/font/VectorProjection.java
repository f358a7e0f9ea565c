package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A projection or freedom direction of the TrueType interpreter that follows a vector: a distance
 * is the dot product with the unit vector, and a point moves along it.
 */
class VectorProjection implements ExecutionState.Projection
{
    private final double x;
    private final double y;

    VectorProjection(ExecutionState.Vector vector)
    {
        double length = Math.sqrt(vector.getX() * vector.getX() + vector.getY() * vector.getY());
        this.x = length == 0 ? 1.0 : vector.getX() / length;
        this.y = length == 0 ? 0.0 : vector.getY() / length;
    }

    @Override
    public double project(double dx, double dy)
    {
        return dx * x + dy * y;
    }

    @Override
    public void move(GlyphOutline zone, int index, double distance)
    {
        zone.xs[index] += distance * x;
        zone.ys[index] += distance * y;
        if (x != 0)
        {
            zone.flagged[index] = true;
        }
        if (y != 0)
        {
            zone.visited[index] = true;
        }
    }
}

package com.belvovio.watermark.internal.common.adapter.system.internal.drawing;

import java.awt.geom.Rectangle2D;

/**
 * The largest rectangle that path coordinates may take: from -2^22 to 2^22 on each axis, the
 * range that GDI+ keeps in its 28.4 fixed-point device coordinates. Paths reaching it report it
 * as their bounds.
 */
public class BoundsRectangle
{
    private static final float LIMIT = 4194304f;

    public Rectangle2D.Float getBounds()
    {
        return new Rectangle2D.Float(-LIMIT, -LIMIT, 2 * LIMIT, 2 * LIMIT);
    }
}

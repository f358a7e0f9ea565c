/*
 * Plays a polygon record: the points from PointArrayRecord are passed to fillPolygon, so the shape
 * is filled rather than stroked, and then the base playOn runs; the array constructor lets the
 * record be built without parsing.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords;

import java.awt.Point;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/**
 * WMF Record - POLYGON
 */
public final class WmfPolygon extends PointArrayRecord
{

    public WmfPolygon()
    {
    }

    public WmfPolygon(Point[] points)
    {
        super(points);
    }

    @Override
    public int getRecordType()
    {
        return 0x0324;
    }

    @Override
    public void playOn(GraphicsStateRenderer stateRenderer, Metafile metafile, int flags) throws RenderException
    {
        stateRenderer.fillPolygon(this.points);
        super.playOn(stateRenderer, metafile, flags);
    }
}

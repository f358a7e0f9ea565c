/*
 * Plays a polyline record: the points from PointArrayRecord go to drawPolyline, so unlike
 * WmfPolygon they are drawn rather than filled, and then the base playOn runs; the array
 * constructor builds the record without parsing.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords;

import java.awt.Point;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/**
 * WMF Record - WmfPolyline
 */
public final class WmfPolyline extends PointArrayRecord
{
    public WmfPolyline()
    {
    }

    public WmfPolyline(Point[] points)
    {
        super(points);
    }

    @Override
    public int getRecordType()
    {
        return 0x0325;
    }

    @Override
    public void playOn(GraphicsStateRenderer stateRenderer, Metafile metafile, int flags) throws RenderException
    {
        stateRenderer.drawPolyline(this.points);
        super.playOn(stateRenderer, metafile, flags);
    }
}

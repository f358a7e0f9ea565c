/*
 * Plays a line-to record by handing the point held in PointRecord to the renderer's lineTo before
 * the base playOn runs; one constructor leaves the point to parse, the other sets it from x and y.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.PointRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/**
 * WMF Record - LINETO
 */
public final class WmfLineTo extends PointRecord
{

    public WmfLineTo()
    {
    }

    public WmfLineTo(int x, int y)
    {
        super(x, y);
    }

    @Override
    public int getRecordType()
    {
        return 0x0213;
    }

    @Override
    public void playOn(GraphicsStateRenderer stateRenderer, Metafile metafile, int flags) throws RenderException
    {
        stateRenderer.lineTo(this.point.x, this.point.y);
        super.playOn(stateRenderer, metafile, flags);
    }
}

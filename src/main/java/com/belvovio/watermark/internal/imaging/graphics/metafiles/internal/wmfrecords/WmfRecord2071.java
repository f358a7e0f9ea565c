/*
 * Plays back an arc outline: the arc geometry comes from createDeviceArc with open closure, and
 * the result is only stroked, never filled. This class adds only the record type and this playback
 * step to WmfArcBase.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords;

import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;

/**
 Record 0x0817: open arc, outline only.
 */
public final class WmfRecord2071 extends WmfArcBase {

    public WmfRecord2071(Rectangle rect, Point start, Point end) { super(rect, start, end); }
    public WmfRecord2071() { super(); }


    @Override
    public int getRecordType() { return 2071; }


    @Override
    public void playOn(GraphicsStateRenderer player, Metafile metafile, int palleteOffset) throws RenderException {
        // Arc2D.OPEN leaves the two arc ends unjoined, so there is no closed interior to fill.
        player.drawShape(createDeviceArc(player, Arc2D.OPEN));
        super.playOn(player, metafile, palleteOffset);
    }

}

/*
 * Plays back a pie-shaped arc built by createDeviceArc with Arc2D.PIE closure. The wedge is always
 * filled, and it is outlined only when the renderer reports needsColorReset; playback then
 * continues in the superclass.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords;

import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;

/**
 Record 0x081A: pie-shaped arc.
 */
public final class WmfRecord2074 extends WmfArcBase {

    public WmfRecord2074(Rectangle rect, Point start, Point end) { super(rect, start, end); }
    public WmfRecord2074() { super(); }


    @Override
    public int getRecordType() { return 2074; }


    @Override
    public void playOn(GraphicsStateRenderer player, Metafile metafile, int palleteOffset) throws RenderException {
        // PIE closure joins both arc ends to the centre of the bounding ellipse, which gives a
        // closed wedge that fillShape can fill.
        Arc2D.Float arc = createDeviceArc(player, Arc2D.PIE);
        player.fillShape(arc);

        // This follows the same fill-then-outline order as the ellipse record, so the outline
        // lands on top.
        if (player.needsColorReset())
            player.drawShape(arc);

        super.playOn(player, metafile, palleteOffset);
    }

}

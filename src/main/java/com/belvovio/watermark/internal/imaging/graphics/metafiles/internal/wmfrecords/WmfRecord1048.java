/*
 * Plays back an ellipse record by turning its rectangle into an ellipse bounded by that
 * rectangle's x, y, width and height. The shape is always filled, and it is outlined only when the
 * renderer reports needsColorReset. Playback then continues in the superclass.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords;

import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.RectRecord;

import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;

/**
 Record 0x0418: ellipse.
 */
public final class WmfRecord1048 extends RectRecord {

    public WmfRecord1048(Rectangle rect) { super(rect); }
    public WmfRecord1048() { }


    @Override
    public int getRecordType() { return 1048; }


    @Override
    public void playOn(GraphicsStateRenderer player, Metafile metafile, int palleteOffset) throws RenderException {
        Ellipse2D.Float el = new Ellipse2D.Float(rect.x, rect.y, rect.width, rect.height);
        player.fillShape(el);

        // Drawing after the fill puts the outline on top of the filled interior.
        if (player.needsColorReset())
            player.drawShape(el);

        super.playOn(player, metafile, palleteOffset);
    }

}

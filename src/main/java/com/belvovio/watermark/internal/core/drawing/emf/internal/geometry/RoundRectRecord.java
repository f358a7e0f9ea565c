/*
 * Rounded rectangle record made of a 16-byte bounds rectangle and an 8-byte corner size, read and
 * written in that order as 24 bytes. process fills a RoundRectangle2D built from them. It also
 * strokes the outline, but only when the context reports needsColorReset.
 */
package com.belvovio.watermark.internal.core.drawing.emf.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.util.ByteUtil;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;

/**
 * EMF RoundRect
 */
public final class RoundRectRecord extends Record {
    Rectangle bounds;
    Dimension cornerSize;

    @Override
    public void read(byte[] src, int offset, int length) throws RenderException, IOException {
        bounds = ByteUtil.readRectangle(src, offset);
        offset += 4 * Integer.BYTES;

        cornerSize = ByteUtil.readDimension(src, offset);
        offset += 2 * Integer.BYTES;
    }

    @Override
    public int getRecordType() {
        return 0x2C;
    }

    @Override
    public int getDataSize() {
        return 4 * Integer.BYTES + 2 * Integer.BYTES;
    }

    @Override
    public int writeTo(byte[] dst, int offset) {
        ByteUtil.writeRectangle(dst, offset, bounds);
        offset += 4 * Integer.BYTES;

        ByteUtil.writeDimension(dst, offset, cornerSize);
        offset += 2 * Integer.BYTES;

        return offset;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int fileOffset) throws RenderException {
        // cornerSize becomes the arc width and height of RoundRectangle2D, which is the full
        // ellipse size of each corner rather than its radius. For example, bounds (0,0,100,50)
        // with a 20x10 corner round each corner with a 10x5 radius.
        RoundRectangle2D.Float shape = new RoundRectangle2D.Float(
                bounds.x,
                bounds.y,
                bounds.width,
                bounds.height,
                cornerSize.width,
                cornerSize.height);
        context.fillShape(shape);
        // The outline is drawn after the fill so that it lies on top. When needsColorReset is
        // false, only the fill is drawn.
        if (context.needsColorReset())
            context.drawShape(shape);
    }
}

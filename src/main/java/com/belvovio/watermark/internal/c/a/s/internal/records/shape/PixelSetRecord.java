/*
 * Holds a record that sets one pixel. parse reads a colour and a point, and readFrom writes them
 * back in eight bytes. playOn fills a device-space rectangle over the point's logical unit with
 * the renderer's mapped colour, then restores the graphics transform and paint.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records.shape;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

/**
 * META_SETPIXEL (MS-WMF): the pixel at the point takes the colour; it covers the point's
 * logical unit as the current transform maps it, at least one pixel of the surface.
 */
public final class PixelSetRecord extends AbstractRecord {
    Color color;
    short y;
    short x;

    @Override
    public void parse(byte[] data, int offset, int sizeInWords) throws RenderException, IOException {
        // The first three bytes are red, green and blue; the fourth is not read, and readFrom
        // writes it back as 0.
        color = new Color(data[offset] & 0xFF, data[offset + 1] & 0xFF, data[offset + 2] & 0xFF);
        y = ByteUtil.readShort(data, offset + 4);
        x = ByteUtil.readShort(data, offset + 6);
    }

    @Override
    public int getRecordType() {
        return 0x041F;
    }

    @Override
    public int byteSize() {
        return 8;
    }

    @Override
    public int readFrom(byte[] buffer, int offset) {
        buffer[offset] = (byte) color.getRed();
        buffer[offset + 1] = (byte) color.getGreen();
        buffer[offset + 2] = (byte) color.getBlue();
        buffer[offset + 3] = 0;
        ByteUtil.writeShort(buffer, offset + 4, y);
        ByteUtil.writeShort(buffer, offset + 6, x);
        return offset + 8;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile filter, int metafileWidth) throws RenderException {
        Graphics2D graphics = renderer.getGraphics();
        AffineTransform transform = graphics.getTransform();
        // The bounds of the 1-by-1 logical cell under the current transform give the size and
        // centre of the area in device space.
        Rectangle2D unit = transform.createTransformedShape(new Rectangle2D.Float(x, y, 1, 1)).getBounds2D();
        Paint paint = graphics.getPaint();
        try {
            // With an identity transform the rectangle is filled in device pixels, not logical
            // units.
            graphics.setTransform(new AffineTransform());
            graphics.setPaint(renderer.mapColor(color));
            long width = Math.max(1, Math.round(unit.getWidth()));
            long height = Math.max(1, Math.round(unit.getHeight()));
            // The rectangle is centred on the cell and snapped to whole pixels. A cell 2.4 wide
            // centred at 10.3 gets width 2 and left floor(10.3 - 1 + 0.5) = 9, so it fills 9 to
            // 11. A cell 0.4 wide still gets width 1.
            graphics.fill(new Rectangle2D.Double(Math.floor(unit.getCenterX() - width / 2.0 + 0.5),
                    Math.floor(unit.getCenterY() - height / 2.0 + 0.5), width, height));
        } finally {
            // Restoring these in finally leaves the caller's transform and paint in place even
            // when the fill throws.
            graphics.setTransform(transform);
            graphics.setPaint(paint);
        }
        super.playOn(renderer, filter, metafileWidth);
    }
}

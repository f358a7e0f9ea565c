/*
 * Stores a point and a colour in a twelve-byte body, eight bytes for the point followed by four
 * for the colour, read and written in that order. process paints the area at the point directly in
 * device space, then restores the graphics transform and paint it changed.
 */
package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.records.Record;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;

public final class PointColorRecord extends Record {
    Point origin;
    Color color;

    @Override
    public void read(byte[] imageBytes, int offset, int size) throws RenderException, IOException {
        this.origin = ByteUtil.readPoint(imageBytes, offset);
        offset += 8;
        this.color = ByteUtil.readColor(imageBytes, offset);
    }

    @Override
    public int getRecordType() {
        return 15;
    }

    @Override
    public int getDataSize() {
        // Eight bytes of point plus four of colour, the same amount readFrom writes.
        return 12;
    }

    @Override
    public int readFrom(byte[] imageBytes, int offset) {
        ByteUtil.writePoint(imageBytes, offset, origin);
        offset += 8;
        ByteUtil.writeColor(imageBytes, offset, color);
        offset += 4;
        return offset;
    }

    /**
     * EMR_SETPIXELV (MS-EMF): the pixel at the point takes the colour; it covers the
     * point's logical unit as the current transform maps it, at least one pixel of the surface.
     */
    @Override
    protected void process(com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext context,
            com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile metafile, int recNumber) throws RenderException {
        java.awt.Graphics2D graphics = context.getGraphics();
        java.awt.geom.AffineTransform transform = graphics.getTransform();
        // Mapping a 1x1 square through the current transform gives the device-space extent of one
        // logical unit; under a scale of 3, the square at (2,5) becomes x 6..9 and y 15..18.
        java.awt.geom.Rectangle2D unit = transform.createTransformedShape(new java.awt.geom.Rectangle2D.Float(origin.x, origin.y, 1, 1)).getBounds2D();
        java.awt.Paint paint = graphics.getPaint();
        // The finally block restores the transform and paint even if fill throws, so later records
        // keep drawing in logical coordinates with their own paint.
        try {
            // With the identity transform, the rectangle below is measured in device pixels.
            graphics.setTransform(new java.awt.geom.AffineTransform());
            graphics.setPaint(context.mapColor(color));
            // Rounding with a floor of 1 keeps units smaller than a pixel visible; a width of 0.4
            // rounds to 0 and becomes 1.
            long width = Math.max(1, Math.round(unit.getWidth()));
            long height = Math.max(1, Math.round(unit.getHeight()));
            // Centres the rectangle on the unit and snaps its corner to a whole pixel: with centre
            // 7.5 and width 3, the left edge is floor(7.5 - 1.5 + 0.5) = 6.
            graphics.fill(new java.awt.geom.Rectangle2D.Double(Math.floor(unit.getCenterX() - width / 2.0 + 0.5),
                    Math.floor(unit.getCenterY() - height / 2.0 + 0.5), width, height));
        } finally {
            graphics.setTransform(transform);
            graphics.setPaint(paint);
        }
    }
}

/*
 * Rasterises an EmbeddedList tree and encodes it with ImageIO into a MemoryStream. write sizes a
 * bitmap from the top-level region's points and then calls draw, which walks the attachments in
 * order. Each Fill paints the polygon of the shape it is attached to, and each nested EmbeddedList
 * recurses with its own points and attachments. Nested shapes are not clipped to their parent,
 * only to the bitmap's edge.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import com.belvovio.watermark.internal.c.a.pd.internal.pen.Attachment;
import com.belvovio.watermark.internal.c.a.pd.internal.pen.EmbeddedList;
import com.belvovio.watermark.internal.c.a.pd.internal.pen.Fill;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.io.MemoryStream;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Draws a region and the shapes attached to it on a bitmap, in the order they were attached, and
 * writes the bitmap in an image format.
 */
public class ImageWriter
{
    private final EmbeddedList region;
    private final ExportFormat format;

    public ImageWriter(EmbeddedList region, ExportFormat format)
    {
        this.region = region;
        this.format = format;
    }

    public void write(MemoryStream stream, String formatName)
    {
        Polygon bounds = toPolygon(region);
        // The bitmap spans from the origin to the far corner of the points, at least 1x1: points
        // (10,5) and (40,25) give 40x25, and no points give 1x1.
        int width = Math.max(1, bounds.getBounds().x + bounds.getBounds().width);
        int height = Math.max(1, bounds.getBounds().y + bounds.getBounds().height);
        BufferedImage image = new BufferedImage(width, height, format.getImageType());
        Graphics2D graphics = image.createGraphics();
        try
        {
            draw(graphics, region);
        }
        finally
        {
            graphics.dispose();
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try
        {
            ImageIO.write(image, formatName, output);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        byte[] bytes = output.toByteArray();
        // The encoded bytes go to the stream in one write.
        stream.write(bytes, 0, bytes.length);
    }

    private static void draw(Graphics2D graphics, EmbeddedList shape)
    {
        // The polygon is built once per shape and reused by every Fill attached to that shape.
        Polygon polygon = toPolygon(shape);
        for (Attachment attachment : shape.getAttachments())
        {
            if (attachment instanceof Fill)
            {
                graphics.setPaint(((Fill) attachment).getPaint());
                // Fills paint in attachment order, so a later Fill or nested shape covers an
                // earlier one where they overlap.
                graphics.fill(polygon);
            }
            else if (attachment instanceof EmbeddedList)
            {
                draw(graphics, (EmbeddedList) attachment);
            }
        }
    }

    private static Polygon toPolygon(EmbeddedList shape)
    {
        Polygon polygon = new Polygon();
        for (Point point : shape.getPoints())
        {
            // Polygon.addPoint takes integer coordinates.
            polygon.addPoint(point.getX(), point.getY());
        }
        return polygon;
    }
}

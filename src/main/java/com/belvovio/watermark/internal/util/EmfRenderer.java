package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;

import java.awt.geom.AffineTransform;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

/**
 * Renders a WMF or EMF picture into page nodes: the metafile player plays the picture onto a
 * transparent ARGB surface of the size asked for, and the result is one image node (PNG bytes)
 * covering that size.
 */
final class EmfRenderer {
    /** The parse state the picture is rendered with; its font settings go to the node renderer. */
    final ParseState context;
    private final byte[] data;

    private EmfRenderer(byte[] data, ParseState context) {
        this.data = data;
        this.context = context;
    }

    /** A renderer of the picture in the reader's stream, from the stream's position to its end. */
    public static EmfRenderer create(VectorReader reader, ParseState context) throws Exception {
        com.belvovio.watermark.internal.io.DataStream stream = reader.getStream();
        long start = stream.getPosition();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = stream.read(buffer, 0, buffer.length)) > 0) {
            bytes.write(buffer, 0, count);
        }
        stream.seek(start);
        return new EmfRenderer(bytes.toByteArray(), context);
    }

    public static EmfRenderer create(byte[] data, ParseState context) {
        return new EmfRenderer(data, context);
    }

    /**
     * The picture fitted to the size (packed floats: width low, height high) as a group of one
     * image node; null where the bytes are no metafile the player reads or the playback fails.
     */
    public GroupNode render(long size, FontRenderer fontRenderer) throws Exception {
        Metafile metafile;
        try {
            metafile = Metafile.load(new ByteArrayInputStream(data));
        } catch (RenderException e) {
            return null;
        }
        if (metafile.getWidth() <= 0 || metafile.getHeight() <= 0) {
            return null;
        }
        int width = Math.max(1, Math.round(PackedSize.getWidth(size)));
        int height = Math.max(1, Math.round(PackedSize.getHeight(size)));
        // Format32bppArgb: the surface starts transparent.
        Bitmap bitmap = new Bitmap(width, height, 2498570);
        Graphics graphics = Graphics.fromBitmap(bitmap);
        AffineTransform transform = new AffineTransform();
        transform.scale(width / (double) metafile.getWidth(), height / (double) metafile.getHeight());
        transform.translate(-metafile.getX(), -metafile.getY());
        try {
            metafile.playback(graphics, transform);
        } catch (RenderException e) {
            return null;
        } finally {
            graphics.dispose();
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(bitmap.getBufferedImage(), "png", png);
        GroupNode group = new GroupNode();
        group.addChild(new RasterNode(PackedPoint.pack(0, 0), size, png.toByteArray(), 6));
        return group;
    }
}

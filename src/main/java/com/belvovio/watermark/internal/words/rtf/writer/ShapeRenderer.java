package com.belvovio.watermark.internal.words.rtf.writer;

import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.rtf.writer.AutoShape;
import com.belvovio.watermark.internal.rtf.writer.DrawingRenderer;
import com.belvovio.watermark.internal.rtf.writer.ImageSource;
import com.belvovio.watermark.internal.rtf.writer.ShapeBase;
import com.belvovio.watermark.internal.rtf.writer.ShapeElement;
import com.belvovio.watermark.internal.rtf.writer.VmlShape;
import com.belvovio.watermark.internal.util.FontCache;
import com.belvovio.watermark.internal.util.GraphicsRenderer;
import com.belvovio.watermark.internal.util.GroupNode;
import com.belvovio.watermark.internal.util.RasterImage;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * A shape the saved format cannot hold drawn as a picture, for the shape converter: the shape's
 * drawing (its preset geometry, fill and line, through the document's shape drawing) at 96 dots
 * per inch as a PNG, and a picture shape standing in its place.
 */
final class ShapeRenderer {
    /** The resolution the shape is drawn at, in dots per inch. */
    private static final float RESOLUTION = 96f;

    private ShapeRenderer() {
    }

    /**
     * The shape drawn as a PNG image of its size; null for a shape of no size or no drawing.
     */
    static byte[] renderBytes(ShapeElement shape, ImageSource source) throws Exception {
        if (!(shape instanceof ShapeBase) || shape.getWidth() <= 0 || shape.getHeight() <= 0) {
            return null;
        }
        GroupNode drawing = DrawingRenderer.render(new VmlShape((ShapeBase) shape));
        float scale = RESOLUTION / 72f;
        int width = Math.max(1, (int) Math.round(shape.getWidth() * scale));
        int height = Math.max(1, (int) Math.round(shape.getHeight() * scale));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        try {
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.scale(scale, scale);
            // The drawing stands where the shape stands; the picture begins at its corner.
            graphics.translate(-shape.getLeft(), -shape.getTop());
            new GraphicsRenderer(FontCache.getInstance()).render(drawing, graphics);
        } finally {
            graphics.dispose();
        }
        MemoryStream stream = new MemoryStream();
        new RasterImage(image).savePng(stream);
        return stream.toArray();
    }

    /**
     * A picture shape (MSOSPT 75) of the shape's place, size and wrapping that holds the shape
     * drawn (see renderBytes); null where the shape draws nothing. The flag the converter passes
     * (the save options' 128, or on) is not told by its callers and changes nothing here.
     */
    static ShapeElement renderAsImage(ShapeElement shape, ImageSource source, boolean flag) throws Exception {
        byte[] bytes = renderBytes(shape, source);
        if (bytes == null) {
            return null;
        }
        AutoShape picture = new AutoShape(shape.getDocument(), 75);
        picture.setLeft(shape.getLeft());
        picture.setTop(shape.getTop());
        picture.setWidth(shape.getWidth());
        picture.setHeight(shape.getHeight());
        picture.setWrapType(shape.getWrapType());
        picture.getImageFormat().setImageBytes(bytes);
        // MS-ODRAW MSOBLIPTYPE msoblipPNG.
        picture.getImageFormat().setImageType(6);
        return picture;
    }
}

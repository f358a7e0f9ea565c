/*
 * Writes images out as SVG 1.1 documents through TextShapeWriter, each onto a new page container.
 * A vector image gives its drawing through getDrawing, which the first save calls once and moves
 * into a layer shifted by the bounds. A raster image has the pixels within the bounds encoded as
 * PNG and placed as the page's only child. Subclasses supply only getDrawing and the size methods
 * inherited from Image2.
 */
package com.belvovio.watermark.internal.core.api.imaging.fileformat.svg;

import com.belvovio.watermark.internal.drawing.graphics.Image2;

/**
 * An SVG image (a vector image).
 */
public abstract class SvgImage extends Image2 {
    /** The image's drawing: a page of its size whose first part is the picture. */
    public abstract com.belvovio.watermark.internal.core.api.imaging.impl.scene.Drawing getDrawing();

    /** The image's drawing within the bounds, as an SVG 1.1 document of the bounds' size (the options hold no settings). */
    public static void save(com.belvovio.watermark.internal.io.ImageStream stream, SvgImage image,
            com.belvovio.watermark.internal.core.api.imaging.options.SvgOptions options,
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 bounds) {
        com.belvovio.watermark.internal.core.api.imaging.impl.scene.Drawing drawing = image.getDrawing();
        com.belvovio.watermark.internal.drawing.graphics.core.elements.Container2 page =
                new com.belvovio.watermark.internal.drawing.graphics.core.elements.Container2((float) bounds.getWidth(), (float) bounds.getHeight());
        com.belvovio.watermark.internal.c.a.i.t.paths.RenderTarget layer = new com.belvovio.watermark.internal.c.a.i.t.paths.RenderTarget();
        // Shifts by minus the bounds' origin so that the bounds' top left lands at the page
        // origin: with bounds at (10, 20), the drawing's point (10, 20) is drawn at (0, 0).
        layer.setTransform(new com.belvovio.watermark.internal.c.a.i.t.graphics.TransformMatrix(1f, 0f, 0f, 1f, -bounds.getX(), -bounds.getY()));
        // Each part of the drawing is added in its own order, so the paint order is kept.
        for (int i = 0; i < drawing.getCount(); i++) {
            layer.add(drawing.get(i));
        }
        page.addChild(layer);
        new com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.shapes.TextShapeWriter(stream).write(page, false);
    }

    /** The raster image's pixels within the bounds, as an SVG 1.1 document of one PNG picture. */
    public static void save(com.belvovio.watermark.internal.io.ImageStream stream, com.belvovio.watermark.internal.drawing.graphics.ImageSource image,
            com.belvovio.watermark.internal.core.api.imaging.options.SvgOptions options,
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 bounds) {
        int w = bounds.getWidth();
        int h = bounds.getHeight();
        // BufferedImage accepts no zero size, so empty bounds give a 1 by 1 fully transparent
        // picture.
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(Math.max(1, w), Math.max(1, h), java.awt.image.BufferedImage.TYPE_INT_ARGB);
        if (w > 0 && h > 0) {
            // The ARGB values are read row by row with a stride of w, so the array must hold at
            // least w times h values.
            picture.setRGB(0, 0, w, h, image.loadArgbPixels(bounds), 0, w);
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(picture, "png", png);
        } catch (java.io.IOException e) {
            // A write to an in-memory stream is not expected to fail, so the checked exception is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
        com.belvovio.watermark.internal.drawing.graphics.core.elements.Container2 page =
                new com.belvovio.watermark.internal.drawing.graphics.core.elements.Container2((float) w, (float) h);
        page.addChild(new com.belvovio.watermark.internal.c.a.i.t.paths.ImageData(
                new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3(0f, 0f),
                new com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2(w, h), png.toByteArray()));
        new com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.shapes.TextShapeWriter(stream).write(page, false);
    }
}

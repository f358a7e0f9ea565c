/*
 * Turns an SVG document into a loader by way of PNG: the rasterized image is encoded, the bytes go
 * to the stream slot, and they are decoded again to size the resource and back the returned
 * loader.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.factories;

import com.belvovio.watermark.internal.c.a.i.ff.tiff.TiffImage;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.nodes.StyleDocument;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.loading.RasterLoader;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.resources.ImageResource;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Loads an SVG document through an encoded stream: the raster written as PNG, and read back. */
public class StreamLoaderFactory extends LoaderFactory {
    @Override
    public RasterLoader createLoader(StyleDocument document, ImageResource[] resource, MemoryStream[] stream) {
        BufferedImage raster = rasterize(document);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(raster, "png", png);
            byte[] bytes = png.toByteArray();
            // Slot 0 of each out-array is overwritten, so callers pass arrays of at least one
            // element.
            stream[0] = new MemoryStream(bytes);
            BufferedImage read = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
            // The size comes from the decoded copy, the pixels the loader holds; the format is
            // png, where the in-memory factory gives null.
            resource[0] = new ImageResource(read.getWidth(), read.getHeight(), "png");
            return new TiffImage(read);
        } catch (IOException e) {
            throw new ImageException("The rendered document cannot be encoded.", e);
        }
    }
}

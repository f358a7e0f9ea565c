/*
 * Turns an SVG document into a loader with no encoding step: the rasterized image itself sizes the
 * resource and backs the returned loader, and the stream slot is left as the caller gave it.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.factories;

import com.belvovio.watermark.internal.c.a.i.ff.tiff.TiffImage;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.nodes.StyleDocument;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.loading.RasterLoader;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.resources.ImageResource;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.awt.image.BufferedImage;

/** Loads an SVG document as one raster frame kept in memory; no encoded stream. */
public class TiffLoaderFactory extends LoaderFactory {
    @Override
    public RasterLoader createLoader(StyleDocument document, ImageResource[] resource, MemoryStream[] stream) {
        BufferedImage raster = rasterize(document);
        // The format is null, as no encoded bytes exist.
        resource[0] = new ImageResource(raster.getWidth(), raster.getHeight(), null);
        return new TiffImage(raster);
    }
}

package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.factories;

import com.belvovio.watermark.internal.core.engine.imaging.drawing.visitors.SceneRasterizer;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.nodes.StyleDocument;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.loading.RasterLoader;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.resources.ImageResource;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.svg.path.SvgRenderer;

import java.awt.image.BufferedImage;

/**
 * Makes the loader of an SVG document: the document rendered (SvgRenderer) and painted on a raster
 * of its canvas size; the resource and, where the factory keeps one, the encoded stream are handed
 * back through the arrays.
 */
public abstract class LoaderFactory {
    public abstract RasterLoader createLoader(StyleDocument document, ImageResource[] resource, MemoryStream[] stream);

    protected static BufferedImage rasterize(StyleDocument document) {
        return new SceneRasterizer().rasterize(new SvgRenderer().render(document));
    }
}

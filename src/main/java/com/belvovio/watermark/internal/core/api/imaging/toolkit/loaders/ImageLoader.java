package com.belvovio.watermark.internal.core.api.imaging.toolkit.loaders;

import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.nodes.StyleDocument;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.vendor.imaging.engine.drawing.scene.RenderedImage;

/**
 * Makes a raster image of a parsed SVG document; the drawing it rendered and the encoded image are
 * handed back in the one-element arrays.
 */
public interface ImageLoader {
    ImageSource load(StyleDocument sourceDoc, RenderedImage[] renderedImageContainer, MemoryStream[] renderedImageStream);
}

package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.drawing.graphics.engine.render.imaging.ImageData;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.imaging.ImageReference;

/** Gives the image data an image reference of an SVG document names. */
interface ImageResolver {
    ImageData resolve(Object context, ImageReference reference);
}

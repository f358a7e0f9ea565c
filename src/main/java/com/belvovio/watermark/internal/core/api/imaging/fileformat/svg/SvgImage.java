package com.belvovio.watermark.internal.core.api.imaging.fileformat.svg;

import com.belvovio.watermark.internal.drawing.graphics.Image2;

/**
 * An SVG image (a vector image).
 */
public abstract class SvgImage extends Image2 {
    /** The image's drawing: a page of its size whose first part is the picture. */
    public abstract com.belvovio.watermark.internal.core.api.imaging.impl.scene.Drawing getDrawing();
}

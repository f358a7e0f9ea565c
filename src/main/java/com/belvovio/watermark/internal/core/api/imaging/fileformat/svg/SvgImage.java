package com.belvovio.watermark.internal.core.api.imaging.fileformat.svg;

import com.belvovio.watermark.internal.drawing.graphics.Image2;

/**
 * An SVG image (a vector image).
 */
public abstract class SvgImage extends Image2 {
}

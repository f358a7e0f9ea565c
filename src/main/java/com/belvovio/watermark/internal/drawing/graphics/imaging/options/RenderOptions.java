package com.belvovio.watermark.internal.drawing.graphics.imaging.options;

import com.belvovio.watermark.internal.drawing.graphics.RenderContext;

/**
 * Options of an image decoding; its callers only test for it and hand it on.
 */
public class RenderOptions extends RenderContext {
}

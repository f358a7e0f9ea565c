package com.belvovio.watermark.internal.core.imaging.api.impl.options;

import com.belvovio.watermark.internal.drawing.graphics.RenderContext;

/**
 * The options a JPEG image is read with; its callers make it and hand it on.
 */
public class JpegDecodeOptions extends RenderContext {
}

package com.belvovio.watermark.internal.vendor.library.pd.internal.rendering;

/**
 * A pattern of a canvas rendering context (HTML, 4.12.5.1.11 CanvasPattern).
 */
public interface RenderTarget {
}

package com.belvovio.watermark.internal.vendor.library.pd.internal.rendering;

/**
 * A rendering context of a canvas (HTML, 4.12.5 getContext).
 */
public interface RenderContext {
}

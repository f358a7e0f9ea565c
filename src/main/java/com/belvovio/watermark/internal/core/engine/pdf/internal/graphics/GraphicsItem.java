package com.belvovio.watermark.internal.core.engine.pdf.internal.graphics;

/**
 * An item of a page's graphics.
 */
public abstract class GraphicsItem {
}

package com.belvovio.watermark.internal.shaded.vendor.graphics.core.drawing2d;

/**
 * The drawing object a style node belongs to.
 */
public class GraphicsObject {
}

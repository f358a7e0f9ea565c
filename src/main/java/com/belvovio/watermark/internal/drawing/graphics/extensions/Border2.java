package com.belvovio.watermark.internal.drawing.graphics.extensions;

/**
 * Marker annotation; it carries no values.
 */
public @interface Border2 {
}

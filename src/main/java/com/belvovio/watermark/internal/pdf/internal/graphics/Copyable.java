package com.belvovio.watermark.internal.pdf.internal.graphics;

/**
 * Common base of the graphics value types (Matrix, GraphicsState); each declares its own copy and
 * copyTo.
 */
public interface Copyable {
}

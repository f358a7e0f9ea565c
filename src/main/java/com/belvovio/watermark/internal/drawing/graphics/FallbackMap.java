package com.belvovio.watermark.internal.drawing.graphics;

/**
 * The mapping of colours that a palette does not hold to other colours, handed on to the pixel
 * converters.
 */
public class FallbackMap {
}

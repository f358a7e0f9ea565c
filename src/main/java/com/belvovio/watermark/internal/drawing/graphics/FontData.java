package com.belvovio.watermark.internal.drawing.graphics;

/**
 * The font of a text shape.
 */
public class FontData {
}

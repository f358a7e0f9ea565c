package com.belvovio.watermark.internal.pdf.internal.graphics;

/**
 * A shape painted with its own path, such as the glyphs of a text.
 */
public class Shape {
}

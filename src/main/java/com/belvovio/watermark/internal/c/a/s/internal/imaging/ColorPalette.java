package com.belvovio.watermark.internal.c.a.s.internal.imaging;

/**
 * A colour palette as the GIF frame source names it in a field; no member of it is used.
 */
public class ColorPalette {
}

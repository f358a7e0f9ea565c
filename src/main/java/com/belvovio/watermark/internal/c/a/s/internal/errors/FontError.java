package com.belvovio.watermark.internal.c.a.s.internal.errors;

/**
 * An error found while the fonts and paints of a page are written.
 */
public class FontError extends RuntimeException {

    public FontError(String message) {
        super(message);
    }
}

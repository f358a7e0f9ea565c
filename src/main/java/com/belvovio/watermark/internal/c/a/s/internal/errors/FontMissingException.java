package com.belvovio.watermark.internal.c.a.s.internal.errors;

/**
 * A font or paint that a page asks for cannot be had.
 */
public class FontMissingException extends FontError {

    public FontMissingException(String message) {
        super(message);
    }
}

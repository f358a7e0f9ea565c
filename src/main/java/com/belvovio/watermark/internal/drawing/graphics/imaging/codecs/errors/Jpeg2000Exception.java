package com.belvovio.watermark.internal.drawing.graphics.imaging.codecs.errors;

/**
 * Thrown when JPEG 2000 data cannot be read or written.
 */
public class Jpeg2000Exception extends RuntimeException {
    public Jpeg2000Exception(String message) {
        super(message);
    }
}

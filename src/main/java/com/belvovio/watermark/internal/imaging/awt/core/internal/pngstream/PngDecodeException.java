package com.belvovio.watermark.internal.imaging.awt.core.internal.pngstream;

/**
 * Thrown when the image data of a PNG stream can't be decoded (ISO/IEC 15948): the rows decoded
 * before it stay usable.
 */
public class PngDecodeException extends RuntimeException {
    public PngDecodeException(String message) {
        super(message);
    }

    public PngDecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}

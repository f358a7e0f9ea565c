package com.belvovio.watermark.internal.shaded.engine.pd.internal.exceptions;

/**
 * Image data that does not follow its format.
 */
public class ImageFormatException extends RuntimeException {
    public ImageFormatException(String message) {
        super(message);
    }
}

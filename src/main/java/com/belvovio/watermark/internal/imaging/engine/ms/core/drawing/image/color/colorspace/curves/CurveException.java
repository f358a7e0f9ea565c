package com.belvovio.watermark.internal.imaging.engine.ms.core.drawing.image.color.colorspace.curves;

/**
 * Thrown when colour profile data cannot be read as an ICC profile.
 */
public class CurveException extends RuntimeException {
    public CurveException(String message, Throwable cause) {
        super(message, cause);
    }
}

package com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

/**
 * Thrown when image data does not follow its format.
 */
public class ImageFormatException extends ImageException {
    private int errorCode;

    public ImageFormatException(String message) {
        super(message);
    }

    public ImageFormatException(String message, Throwable cause) {
        super(message, cause);
    }

    /** With the code of the rule the data breaks. */
    public ImageFormatException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

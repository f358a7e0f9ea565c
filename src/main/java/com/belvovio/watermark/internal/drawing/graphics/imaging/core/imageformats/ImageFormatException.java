package com.belvovio.watermark.internal.drawing.graphics.imaging.core.imageformats;

/**
 * Thrown when image data does not follow its format, naming the object whose data it is.
 */
public class ImageFormatException
        extends com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException {
    private final Object source;

    public ImageFormatException(String message, Object source) {
        super(message);
        this.source = source;
    }

    /** The object whose data breaks the format. */
    public Object getSource() {
        return source;
    }
}

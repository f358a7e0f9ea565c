package com.belvovio.watermark.internal.gif.io;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

/**
 * Thrown by the GIF block readers when a block does not have the expected introducer, label or
 * size; an image format error like the one the other GIF block readers throw.
 */
public class GifFormatException extends ImageFormatException {
    public GifFormatException(String message) {
        super(message);
    }
}

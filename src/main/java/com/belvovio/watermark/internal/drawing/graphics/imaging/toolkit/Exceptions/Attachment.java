package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.Exceptions;

import com.belvovio.watermark.internal.exceptions.NotSupportedException;

/**
 * Thrown where an image source is asked for raw data it does not keep.
 */
public class Attachment extends NotSupportedException {
    public Attachment() {
        super("The image source has no raw data.");
    }
}

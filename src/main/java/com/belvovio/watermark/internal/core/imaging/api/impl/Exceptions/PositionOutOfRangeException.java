package com.belvovio.watermark.internal.core.imaging.api.impl.Exceptions;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

/**
 * Thrown where a stream position would lie beyond the end of the stream.
 */
public class PositionOutOfRangeException extends ImageException {
    public PositionOutOfRangeException(String message) {
        super(message);
    }
}

package com.belvovio.watermark.internal.core.drawing.graphics.toolkit.Exceptions;

import com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException;

/**
 * An index outside the bounds of an array or grid.
 */
public class OutOfRangeException extends IndexOutOfRangeException {

    public OutOfRangeException(String message) {
        super(message);
    }
}

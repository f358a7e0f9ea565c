package com.belvovio.watermark.internal.common.base.imaging.errors;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * A color mode is given where it cannot be taken, or is not known.
 */
public class ColorModeException extends BaseException {
    public ColorModeException(String message) {
        super(message);
    }
}

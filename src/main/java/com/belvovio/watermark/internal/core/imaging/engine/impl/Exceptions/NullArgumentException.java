package com.belvovio.watermark.internal.core.imaging.engine.impl.Exceptions;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * A null argument where one is required (.NET ArgumentNullException).
 */
public class NullArgumentException extends ArgumentNullException {

    public NullArgumentException(String paramName) {
        super(paramName);
    }
}

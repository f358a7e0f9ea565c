package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * Raised when an index given to a collection of the document is out of its range, with the
 * message that says the range.
 */
public class aN extends ArgumentOutOfRangeException {
    public aN(String message) {
        super(null, message);
    }
}

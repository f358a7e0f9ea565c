package com.belvovio.watermark.internal.core.ported.engine.system.exceptions;

import com.belvovio.watermark.internal.exceptions.SystemException;

/**
 * The error thrown where a member's signature does not fit the role it is read in, such as a
 * getter that returns nothing.
 */
public class CellFormatter extends SystemException {
    public CellFormatter(String message) {
        super(message);
    }
}

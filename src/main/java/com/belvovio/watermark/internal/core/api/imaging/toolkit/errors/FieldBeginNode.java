package com.belvovio.watermark.internal.core.api.imaging.toolkit.errors;

import com.belvovio.watermark.internal.c.a.s.internal.icc.ColorProfileException;

/**
 * Thrown when a colour profile given to a colour transform can't be read.
 */
public class FieldBeginNode extends ColorProfileException {
    public FieldBeginNode(Throwable cause) {
        initCause(cause);
    }
}

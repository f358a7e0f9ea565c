package com.belvovio.watermark.internal.core.engine.imaging.toolkit.exceptions;

import com.belvovio.watermark.internal.exceptions.SystemException;

/**
 * SVG content that strict parsing does not take.
 */
public class SvgParseException extends SystemException {
    public SvgParseException(String message) {
        super(message);
    }
}

package com.belvovio.watermark.internal.common.drawing.core.internal.errors;

import com.belvovio.watermark.internal.exceptions.SystemException;

/**
 * Thrown when metafile data cannot be read: an unknown type value or a size that does not match
 * the bytes read.
 */
public class MetafileReadException extends SystemException {
    public MetafileReadException(String message) {
        super(message);
    }
}

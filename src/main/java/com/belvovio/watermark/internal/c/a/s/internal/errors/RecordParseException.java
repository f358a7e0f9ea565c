package com.belvovio.watermark.internal.c.a.s.internal.errors;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * A metafile record whose data cannot be read.
 */
public class RecordParseException extends BaseException {

    public RecordParseException(String message) {
        super(message);
    }
}

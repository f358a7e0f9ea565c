/*
 * Common base for record errors such as RecordFormatException. Each constructor passes its message
 * and cause unchanged to BaseException.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.exceptions.BaseException;

@SuppressWarnings("serial")
public class RecordBaseException extends BaseException {

    public RecordBaseException() {
        super();
    }

    public RecordBaseException(String message) {
        super(message);
    }

    public RecordBaseException(String message, RuntimeException exception) {
        super(message, exception);
    }
}

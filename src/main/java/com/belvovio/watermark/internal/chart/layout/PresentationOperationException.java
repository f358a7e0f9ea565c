/*
 * The root for I/O and state failures, built on SystemException. Because of that, catching
 * PresentationException does not catch these.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.SystemException;

public class PresentationOperationException extends SystemException {

    public PresentationOperationException() {
    }

    public PresentationOperationException(String message) {
        super(message);
    }

    public PresentationOperationException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}

/*
 * The root of the format-error branch, built on BaseException. It is separate from
 * PresentationOperationException, which is rooted in SystemException.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.BaseException;

public class PresentationException extends BaseException {

    public PresentationException() {
    }

    public PresentationException(String message) {
        super(message);
    }

    public PresentationException(String message, Exception innerException) {
        super(message, innerException);
    }
}

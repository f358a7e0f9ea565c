/*
 * Exception raised when input cannot be read; FileFormatDetector.isEmlLikeFile wraps runtime
 * errors from compound-file parsing in it, keeping the original as cause.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.exceptions.ApplicationException;

public class ApplicationReadException extends ApplicationException {
    public ApplicationReadException()
    {}

    public ApplicationReadException(String message)
    {
        super(message);
    }

    public ApplicationReadException(String message, Throwable exception)
    {
        super(message, exception);
    }
}

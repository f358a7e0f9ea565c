package com.belvovio.watermark.internal.core.shared.system.exceptions;

import com.belvovio.watermark.internal.exceptions.IoException;

/**
 * A file that could not be opened or read.
 */
public class FileAccessException extends IoException
{
    public FileAccessException(String message)
    {
        super(message);
    }

    public FileAccessException(String message, Throwable innerException)
    {
        super(message, innerException);
    }
}

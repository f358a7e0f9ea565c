package com.aspose.email;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

/**
 * Thrown when a value given for comparison is not of a compatible type.
 */
public class TypeMismatchException extends ArgumentException
{
    public TypeMismatchException()
    {
    }

    public TypeMismatchException(String message)
    {
        super(message);
    }
}

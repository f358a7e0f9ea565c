/*
 * Exception for rendering failures that extends BaseException, with each constructor passing its
 * message and cause straight to the matching superclass constructor and adding no state.
 */
package com.belvovio.watermark.internal.c.a.s.internal.exceptions;

import com.belvovio.watermark.internal.exceptions.BaseException;

public class RenderException extends BaseException
{
    public RenderException()
    {
        super();
    }

    public RenderException(String message)
    {
        super(message);
    }

    public RenderException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public RenderException(Throwable cause)
    {
        super(cause);
    }
}

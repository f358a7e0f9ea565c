/*
 * Exception that carries a numeric HRESULT code and optional text, both handed to
 * FormattedException; the no-argument constructor supplies a fixed default code.
 */
package com.belvovio.watermark.internal.c.a.s.internal.interop;

import com.belvovio.watermark.internal.c.a.s.internal.format.FormattedException;

public class HResultException extends FormattedException
{
    public HResultException()
    {
        super(-2147467259);
    }

    public HResultException(int hresult)
    {
        super(hresult);
    }

    public HResultException(int hresult, String result)
    {
        super(hresult, result);
    }

    @Override
    public String getMessage()
    {
        return super.getMessage();
    }
}

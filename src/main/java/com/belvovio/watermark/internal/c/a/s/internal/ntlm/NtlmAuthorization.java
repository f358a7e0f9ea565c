package com.belvovio.watermark.internal.c.a.s.internal.ntlm;

import com.belvovio.watermark.internal.net.ntlm.AuthResult;

/**
 * The value of an Authorization header that the NTLM provider hands back: "NTLM" and the
 * base64 of one message, and whether it is the last message of the exchange.
 */
public class NtlmAuthorization implements AuthResult
{
    private final String message;
    private final boolean complete;

    public NtlmAuthorization( String message, boolean complete )
    {
        this.message = message;
        this.complete = complete;
    }

    public String getMessage()
    {
        return message;
    }

    public boolean isComplete()
    {
        return complete;
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.binary;

/**
 * Thrown when a {@link com.belvovio.watermark.internal.chart.layout.SignatureValidator} asks for a
 * warning to stop the reading; its message is the warning's.
 */
public class SignatureWarningException extends RuntimeException
{
    public SignatureWarningException( SignatureWarningBase warning )
    {
        super( warning.message );
    }
}

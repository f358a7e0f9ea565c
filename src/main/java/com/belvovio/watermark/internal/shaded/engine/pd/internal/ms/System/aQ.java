package com.belvovio.watermark.internal.shaded.engine.pd.internal.ms.System;

/**
 * The .NET UriFormatException: a string that is no valid URI of the kind asked for.
 */
public class aQ extends RuntimeException
{
    public aQ( String message )
    {
        super( message );
    }
}

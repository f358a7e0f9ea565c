package com.belvovio.watermark;

/**
 * The base class of the exceptions that the library throws for its own conditions.
 */
public class BelvoVioException extends RuntimeException
{
    public BelvoVioException( String message )
    {
        super( message );
    }
}

package com.belvovio.watermark;

/**
 * Thrown when the content is of a file type that the library cannot load or save.
 */
public class UnsupportedFileTypeException extends BelvoVioException
{
    public UnsupportedFileTypeException()
    {
        super( "The file type is not supported." );
    }
}

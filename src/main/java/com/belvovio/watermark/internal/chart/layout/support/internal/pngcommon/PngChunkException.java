package com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon;

/**
 * Thrown when a PNG chunk breaks the rules of the PNG specification (ISO/IEC 15948).
 */
public class PngChunkException extends RuntimeException
{
    public PngChunkException( String message )
    {
        super( message );
    }
}

package com.belvovio.watermark.internal.chart.layout;

/**
 * Receives the warnings raised while a document is read, as a .NET warning callback does.
 */
public interface SignatureValidator
{
    /**
     * Answers 1 to have the warning thrown, and 0 to go on.
     */
    int check( Validatable warning );
}

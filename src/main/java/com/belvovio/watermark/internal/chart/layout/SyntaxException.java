package com.belvovio.watermark.internal.chart.layout;

/**
 * Thrown when a formula cannot be read.
 */
public class SyntaxException extends PresentationFormatException
{
    public SyntaxException(String message)
    {
        super(message);
    }
}

package com.belvovio.watermark.internal.chart.layout;

/**
 * Format error type; the message constructor passes its text to PresentationException.
 */
public class FormatException extends PresentationException
{
    /**
     * Creates and initializes a Format Exception instance
     */
    public FormatException() {
    }

    /**
     * Creates and initializes a Format Exception instance
     *
     * @param message Message about the occurred exception
     */
    public FormatException(String message) {
        super(message);
    }
}

/*
 * An argument exception for a character the encoder could not handle, carrying that character and
 * its position; the no-argument form uses a fixed range message and leaves index at -1.
 */
package com.belvovio.watermark.internal.encoding;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

public final class EncoderFallbackException extends ArgumentException {
    private char unknownChar;
    private int index = -1;

    public EncoderFallbackException() {
        super("Value does not fall within the expected range.");
    }

    public EncoderFallbackException(String message, char unknownChar, int index) {
        super(message);
        this.unknownChar = unknownChar;
        this.index = index;
    }

}

package com.belvovio.watermark.internal.encoding;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

/**
 * What a decoder does with bytes it cannot decode (the decoders take this fallback). The buffer
 * from {@link #createDecoder()} gives the characters to put in their place.
 */
public abstract class EncoderFallback {
    private static final EncoderFallback REPLACEMENT = new EncoderReplacementFallback();
    private static final EncoderFallback EXCEPTION = new ExceptionFallback();

    protected EncoderFallback() {
    }

    /** The largest number of characters the buffer gives for one run of bad bytes. */
    public abstract int getMaxCharCount();

    /** The buffer of a subclass that overrides this rather than {@link #createDecoder()}. */
    public EncoderFallbackBuffer createFallbackBuffer() {
        throw new NotSupportedException();
    }

    /** The buffer the decoders use: by default {@link #createFallbackBuffer()}. */
    public FallbackBuffer createDecoder() {
        return createFallbackBuffer();
    }

    /** Puts "?" in place of bytes that cannot be decoded. */
    public static EncoderFallback getReplacementFallback() {
        return REPLACEMENT;
    }

    public static EncoderFallback replacementFallback() {
        return REPLACEMENT;
    }

    /** Throws ArgumentException for bytes that cannot be decoded. */
    public static EncoderFallback getExceptionFallback() {
        return EXCEPTION;
    }

    public static EncoderFallback exceptionFallback() {
        return EXCEPTION;
    }

    private static final class ExceptionFallback extends EncoderFallback {
        @Override
        public int getMaxCharCount() {
            return 0;
        }

        @Override
        public EncoderFallbackBuffer createFallbackBuffer() {
            return new EncoderFallbackBuffer() {
                @Override
                public int getMaxCharCount() {
                    return 0;
                }

                @Override
                public boolean fallback(byte[] bytesUnknown, int index) {
                    StringBuilder text = new StringBuilder();
                    for (byte b : bytesUnknown) {
                        text.append('[').append(String.format("%02X", b & 0xFF)).append(']');
                    }
                    throw new ArgumentException("Unable to translate bytes " + text + " at index " + index
                            + " from specified code page to Unicode.");
                }

                @Override
                public char getNextChar() {
                    return '\0';
                }
            };
        }

        @Override
        public boolean equals(Object value) {
            return value instanceof ExceptionFallback;
        }

        @Override
        public int hashCode() {
            return 879;
        }
    }
}

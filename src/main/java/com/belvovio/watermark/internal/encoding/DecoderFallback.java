package com.belvovio.watermark.internal.encoding;

/**
 * What an encoder does with a character it cannot encode (the encoders take this fallback:
 * {@link Encoder#setFallback(DecoderFallback)}). The buffer it creates gives the characters to
 * encode in its place.
 */
public abstract class DecoderFallback {
    private static final DecoderFallback REPLACEMENT = new DecoderReplacementFallback();
    private static final DecoderFallback EXCEPTION = new ExceptionFallback();

    protected DecoderFallback() {
    }

    /** The largest number of characters the buffer gives for one character. */
    public abstract int getMaxCharCount();

    public abstract DecoderFallbackBuffer createFallbackBuffer();

    /** Puts "?" in place of a character that cannot be encoded. */
    public static DecoderFallback getReplacementFallback() {
        return REPLACEMENT;
    }

    public static DecoderFallback replacementFallback() {
        return REPLACEMENT;
    }

    /** Throws EncoderFallbackException for a character that cannot be encoded. */
    public static DecoderFallback getExceptionFallback() {
        return EXCEPTION;
    }

    public static DecoderFallback exceptionFallback() {
        return EXCEPTION;
    }

    private static final class ExceptionFallback extends DecoderFallback {
        @Override
        public int getMaxCharCount() {
            return 0;
        }

        @Override
        public DecoderFallbackBuffer createFallbackBuffer() {
            return new DecoderFallbackBuffer() {
                @Override
                public int getMaxCharCount() {
                    return 0;
                }

                @Override
                public boolean fallback(char data, int index) {
                    throw new EncoderFallbackException("Unable to translate Unicode character \\u"
                            + String.format("%04X", (int) data) + " at index " + index
                            + " to specified code page.", data, index);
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
            return 654;
        }
    }
}

package com.belvovio.watermark.internal.encoding;

/**
 * The buffer of {@link EmptyDecoderFallback} (named so by its caller): it replaces a character that
 * cannot be encoded with nothing, so the character is dropped.
 */
final class ObjectList extends DecoderFallbackBuffer {
    @Override
    public int getMaxCharCount() {
        return 0;
    }

    @Override
    public boolean fallback(char data, int index) {
        return false;
    }

    @Override
    public char getNextChar() {
        return '\0';
    }
}

package com.belvovio.watermark.internal.encoding;

/**
 * The characters to give in place of bytes that cannot be decoded ({@link FallbackBuffer} under
 * the name the replacement fallback extends).
 */
public abstract class EncoderFallbackBuffer extends FallbackBuffer {
    protected EncoderFallbackBuffer() {
    }
}

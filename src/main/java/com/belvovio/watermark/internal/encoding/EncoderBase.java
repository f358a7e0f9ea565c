package com.belvovio.watermark.internal.encoding;

/**
 * An {@link Encoder} over an {@link EncoderCore}: calls without flush keep an unfinished
 * surrogate pair for the next call.
 */
public class EncoderBase extends Encoder {
    private final EncoderCore core;

    public EncoderBase(EncoderCore core) {
        this.core = core;
    }

    @Override
    public int getByteCount(char[] chars, int index, int count, boolean flush) {
        return core.getByteCount(chars, index, count, flush);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        return core.getBytes(chars, charIndex, charCount, bytes, byteIndex, flush);
    }

    @Override
    public void reset() {
        super.reset();
        core.reset();
    }
}

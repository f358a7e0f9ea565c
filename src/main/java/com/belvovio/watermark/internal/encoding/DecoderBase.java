/*
 * Forwards every call to a DecoderCore. The methods without a flush argument pass false, so bytes
 * of an unfinished trailing sequence stay pending. reset clears the core's kept bytes and charset
 * state.
 */
package com.belvovio.watermark.internal.encoding;

/**
 * A {@link Decoder} over a {@link DecoderCore}: calls without flush keep an unfinished sequence
 * for the next call.
 */
public class DecoderBase extends Decoder {
    private final DecoderCore core;

    public DecoderBase(DecoderCore core) {
        this.core = core;
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        // This passes flush false, unlike the core's own three-argument count, so trailing
        // unfinished bytes are left out of the count, and the core's pending bytes are counted in
        // front.
        return core.getCharCount(bytes, index, count, false);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count, boolean flush) {
        return core.getCharCount(bytes, index, count, flush);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return core.getChars(bytes, byteIndex, byteCount, chars, charIndex, false);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        return core.getChars(bytes, byteIndex, byteCount, chars, charIndex, flush);
    }

    @Override
    public void reset() {
        core.reset();
    }
}

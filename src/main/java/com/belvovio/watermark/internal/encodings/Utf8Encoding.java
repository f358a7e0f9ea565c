/*
 * Converts between chars and UTF-8 by building a fresh EncoderUtf8 or DecoderUtf8 with the current
 * fallback on every call. The constructor fixes whether the three-byte byte order mark is offered
 * as the preamble. It also sets whether invalid data is replaced or raises an exception, with
 * exceptions as the default. Maximum sizes are computed here, and equality compares the BOM
 * setting, the read-only state and both fallbacks.
 */
package com.belvovio.watermark.internal.encodings;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public class Utf8Encoding extends Encoding {

    /**
     * Read only by getPreamble and equals.
     */
    private boolean emitBom;

    public Utf8Encoding() {
        // The default constructor gives no byte order mark and exception fallbacks in both
        // directions.
        this(false, false);
    }

    public Utf8Encoding(boolean emitBom) {
        this(emitBom, false);
    }

    public Utf8Encoding(boolean emitBom, boolean useReplacement) {
        super(65001);

        this.emitBom = emitBom;

        // useReplacement switches both directions together, so one direction never replaces while
        // the other throws.
        if (useReplacement) {
            setFallbacks(EncoderFallback.getReplacementFallback(), DecoderFallback.getReplacementFallback());
        } else {
            setFallbacks(EncoderFallback.getExceptionFallback(), DecoderFallback.getExceptionFallback());
        }

        this.bodyName = "utf-8";
        this.webName = "utf-8";
        this.headerName = "utf-8";
        this.encodingName = "Unicode (UTF-8)";
        this.isMailNewsDisplay = true;
        this.isMailNewsSave = true;
        this.isBrowserDisplay = true;
        this.isBrowserSave = true;
        this.codePage = 1200;
    }

    @Override
    public int getByteCount(char[] chars, int index, int count) {
        // A new encoder on each call means nothing is shared between calls or with getEncoder.
        return new com.belvovio.watermark.internal.encoders.EncoderUtf8(getEncoderFallback()).getByteCount(chars, index, count);
    }

    @Override
    public int getBytes(char[] chars, int index, int count, byte[] bytes, int byteIndex) {
        return new com.belvovio.watermark.internal.encoders.EncoderUtf8(getEncoderFallback()).getBytes(chars, index, count, bytes, byteIndex);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        return new com.belvovio.watermark.internal.decoders.DecoderUtf8(getDecoderFallback()).getCharCount(bytes, index, count);

    }

    @Override
    public int getChars(byte[] bytes, int index, int count, char[] chars, int charIndex) {
        return new com.belvovio.watermark.internal.decoders.DecoderUtf8(getDecoderFallback()).getChars(bytes, index, count, chars, charIndex);
    }

    @Override
    public Encoder getEncoder() {
        return new Utf8Encoder(getEncoderFallback());
    }

    @Override
    public Decoder getDecoder() {
        return new Utf8DecoderAdapter(getDecoderFallback());
    }

    @Override
    public int getMaxByteCount(int charCount) {

        if (charCount < 0)
            throw new ArgumentOutOfRangeException("charCount",
                    "Non-negative number required.");
        // Allows three bytes per char with room for one extra char; for example, 2 chars give 9.
        return ((charCount) + 1) * 3;
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        // Allows one char per byte plus one, so 0 bytes give 1 and 4 bytes give 5.
        if (byteCount < 0)
            throw new ArgumentOutOfRangeException("byteCount",
                    "Non-negative number required.");
        // Figure out our maximum character count
        return ((byteCount) + 1);
    }

    @Override
    public byte[] getPreamble() {
        if (emitBom) {
            // EF BB BF is the UTF-8 byte order mark; a new array is returned on each call.
            return new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
        } else {
            return new byte[0];
        }
    }

    @Override
    public boolean equals(Object value) {
        // Null and any other type compare unequal.
        Utf8Encoding that = value instanceof Utf8Encoding ? (Utf8Encoding) value : null;
        return that != null
                && this.isReadOnly == that.isReadOnly
                && this.emitBom == that.emitBom
                && (this.getDecoderFallback().equals(that.getDecoderFallback()))
                && this.getEncoderFallback().equals(that.getEncoderFallback());
    }

    @Override
    public int hashCode() {
        // Leaves the hash to the base class, so instances that differ only in emitBom or fallbacks
        // share a hash, which equals permits.
        return super.hashCode();
    }

    /**
     * Wraps a DecoderUtf8 with the given fallback for getDecoder.
     */
    private static class Utf8DecoderAdapter extends com.belvovio.watermark.internal.decoders.DecoderAdapter {
        protected Utf8DecoderAdapter(DecoderFallback fallback) {
            super(new com.belvovio.watermark.internal.decoders.DecoderUtf8(fallback));
        }
    }

    /**
     * Wraps an EncoderUtf8 with the given fallback for getEncoder.
     */
    private static class Utf8Encoder extends com.belvovio.watermark.internal.encoders.EncoderAdapter {
        private Utf8Encoder(EncoderFallback fallback) {
            super(new com.belvovio.watermark.internal.encoders.EncoderUtf8(fallback));
        }
    }
}

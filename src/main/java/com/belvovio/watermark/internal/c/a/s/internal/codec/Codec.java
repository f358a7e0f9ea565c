package com.belvovio.watermark.internal.c.a.s.internal.codec;

/**
 * The codec a JPEG decoding state (jpeg.EncoderState) holds. Its one user only stores and hands
 * back the reference, so no member is declared.
 */
public interface Codec {
}

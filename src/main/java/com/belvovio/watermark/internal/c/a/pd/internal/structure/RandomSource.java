package com.belvovio.watermark.internal.c.a.pd.internal.structure;

/**
 * A source of random bytes for a document (the bytes of its file identifiers, ISO 32000-1,
 * 14.4).
 */
public interface RandomSource {
    byte nextByte();
}

package com.belvovio.watermark.internal.c.a.s.internal.codec;

/**
 * Where a codec hands the raw (undecoded) data of a region.
 */
public interface Region {
}

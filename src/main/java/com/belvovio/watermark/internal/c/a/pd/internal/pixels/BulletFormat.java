package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

/**
 * The format a raw data block is delivered in, where a loader delivers it converted.
 */
public class BulletFormat {
}

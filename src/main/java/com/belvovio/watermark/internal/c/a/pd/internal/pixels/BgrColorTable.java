package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

/**
 * The colour table of an image's raw data, handed on with its raw data settings.
 */
public class BgrColorTable {
}

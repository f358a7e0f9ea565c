package com.belvovio.watermark.internal.c.a.pd.internal.objectfactory;

/**
 * How a buffer of bytes is read.
 */
public class StreamOptions {
}

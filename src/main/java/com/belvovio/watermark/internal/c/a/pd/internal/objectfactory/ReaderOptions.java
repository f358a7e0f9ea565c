package com.belvovio.watermark.internal.c.a.pd.internal.objectfactory;

/**
 * How bit codes are read.
 */
public class ReaderOptions {
}

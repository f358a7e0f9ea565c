package com.belvovio.watermark.internal.cache.layout;

/**
 * The painter that a path painter draws for.
 */
public class FormatType41
{
}

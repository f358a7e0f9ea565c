package com.belvovio.watermark.internal.rtf.writer;

/**
 * The owner of a range of character positions.
 */
interface SpanOwner
{
}

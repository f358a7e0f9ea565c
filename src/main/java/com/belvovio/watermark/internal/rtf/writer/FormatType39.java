package com.belvovio.watermark.internal.rtf.writer;

/**
 * The format of a text context's search.
 */
public final class FormatType39 {
}

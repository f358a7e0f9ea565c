package com.belvovio.watermark.internal.rtf.writer;

/**
 * A run of text a span makes of itself for a line (its start or end part); only named by the
 * spans that can make one.
 */
class LayoutRun {
}

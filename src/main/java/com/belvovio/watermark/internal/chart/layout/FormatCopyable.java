package com.belvovio.watermark.internal.chart.layout;

/**
 * A source of line settings that a pen takes over (a line format, its snapshot or data, a format
 * info); the pen tests each source by type and reads it through that type.
 */
public interface FormatCopyable {
}

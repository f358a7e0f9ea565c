package com.belvovio.watermark.internal.rtf.writer;

/**
 * The laid-out items of a table cell that reach past its content (backgrounds, shading), in the
 * order they were laid out; the cell reads how far their bounds run below a line.
 */
final class WidthCacheList extends java.util.ArrayList<WidthCache> {
}

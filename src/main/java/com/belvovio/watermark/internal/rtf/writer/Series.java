package com.belvovio.watermark.internal.rtf.writer;

/**
 * A series of a chart (ECMA-376 part 1, 21.2.2.168 ser).
 */
class Series {
}

package com.belvovio.watermark.internal.rtf.writer;

import java.util.HashMap;

/**
 * What owns the formats of a laid-out document: the cache that keeps one shared instance of each
 * set of format values (see FormatBase and CellFormat2.intern).
 */
final class ElementContext {
    final HashMap<Object, Object> formatCache = new HashMap<Object, Object>();
}

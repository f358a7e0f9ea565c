package com.belvovio.watermark.internal.drawing.graphics.codecs.bitmaps;

/**
 * A table of a context decoder; its callers name it by type only.
 */
public class Table {
}

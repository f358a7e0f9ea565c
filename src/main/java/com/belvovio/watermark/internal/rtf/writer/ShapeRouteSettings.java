package com.belvovio.watermark.internal.rtf.writer;

/**
 * A markup node (custom markup, a content control): the level of the content it wraps, 1 block
 * content, 2 inline content, 3 table rows, 4 table cells.
 */
public interface ShapeRouteSettings {
    int getLevel_IMarkupNode();
}

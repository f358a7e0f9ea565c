package com.belvovio.watermark.internal.rtf.writer;

/**
 * A layout node laid out by a style of its own: a section by its section format.
 */
interface StyledNode {
    Object getStyle();
}

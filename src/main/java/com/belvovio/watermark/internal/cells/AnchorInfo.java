package com.belvovio.watermark.internal.cells;

/**
 * The anchor of a revision-log record's value: its rich text and flag, or the reference and value
 * its anchor record names.
 */
class AnchorInfo {
    boolean flag;
    RichString text;
    String reference;
    Object value;
}
